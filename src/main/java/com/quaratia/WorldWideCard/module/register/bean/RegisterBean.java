/*
 * Holds registration form values and turns them into a map of request parameters.
 */
package com.quaratia.WorldWideCard.module.register.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterBean {

    public String phone;

    public String password;

    public String smsCode;



    /**
     * Each of the three keys is always present; a null or empty field maps to an empty string, so
     * no value in the map is null.
     */
    public Map<String, String> getContentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", TextUtils.isEmpty(phone)?"":phone);
        params.put("password", TextUtils.isEmpty(password)?"":password);
        params.put("smsCode", TextUtils.isEmpty(smsCode)?"":smsCode);
        return params;
    }
}
