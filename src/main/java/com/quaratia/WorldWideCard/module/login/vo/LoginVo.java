/*
 * Carries a logged-in user's ids, names and session token as decoded by Gson, mapping userAccount
 * to account and userPhone to phone.
 */
package com.quaratia.WorldWideCard.module.login.vo;

import com.google.gson.annotations.SerializedName;

public class LoginVo {
    @SerializedName("userId")
    public String userId;
    @SerializedName("roleId")
    public int roleId;
    @SerializedName("userAccount")
    public String account;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("token")
    public String token;
    @SerializedName("userPhone")
    public String phone;

}
