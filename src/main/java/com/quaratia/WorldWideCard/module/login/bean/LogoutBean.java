/*
 * Holds the user id and token for a logout request and turns them into request parameters.
 */
package com.quaratia.WorldWideCard.module.login.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LogoutBean {

    public String userId;
    public String token;

    public Map<String, String> getContentParams() {
        HashMap<String, String> params = new HashMap<>();
        // Null or empty values become empty strings, so both keys are always present.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("token",TextUtils.isEmpty(token) ? "" : token);
        return params;
    }
}
