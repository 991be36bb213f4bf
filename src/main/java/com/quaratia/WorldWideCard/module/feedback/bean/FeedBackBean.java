/*
 * Holds the feedback request fields and turns them into a parameter map.
 */
package com.quaratia.WorldWideCard.module.feedback.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * 反馈参数
 ***/
public class FeedBackBean {
    public String msg;
    public String userId;
    public String userAccount;

    /**
     * Null or empty values become empty strings, so all three keys are always present in the
     * returned map.
     */
    public Map<String, String> getContentParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", TextUtils.isEmpty(msg) ? "" : msg);
        map.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        map.put("userAccount", TextUtils.isEmpty(userAccount) ? "" : userAccount);
        return map;
    }
}
