/*
 * Process-wide static lists of game friends, phone friends and selected friends, shared by every
 * user of this class; number starts at 10000.
 */
package com.albedex.data;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendsData {
    public static List<ReceiveData> myGameReceice = new ArrayList<ReceiveData>();//我的游戏好友
    public static List<ReceiveData> myPhoneReceive = new ArrayList<ReceiveData>();//我的手机好友
    public static List<ReceiveData> selectData = new ArrayList<ReceiveData>();//选中推荐的好友
    public static int number = 10000;

}
