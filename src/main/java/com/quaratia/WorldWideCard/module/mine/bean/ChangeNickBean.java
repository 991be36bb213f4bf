/*
 * Collects a user id, token and nickname for a nickname change and turns them into a request
 * parameter map.
 */
package com.quaratia.WorldWideCard.module.mine.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickBean {
    public String userId;

    public String token;

    public String nickName;

    public Map<String, String> getContentParams() {
        Map<String, String> params = new HashMap<>();
        // A null or empty field is sent as an empty string, so the map always holds all three
        // keys.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("token", TextUtils.isEmpty(token) ? "" : token);
        params.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        return params;
    }
}
