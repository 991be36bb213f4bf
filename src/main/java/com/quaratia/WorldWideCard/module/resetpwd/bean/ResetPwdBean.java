/*
 * Holds phone, new password and SMS code for a reset request and turns them into request
 * parameters.
 */
package com.quaratia.WorldWideCard.module.resetpwd.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdBean {
    public String phone;//手机号

    public String newPwd;

    public String smsCode;


    /**
     * All three keys are always put; a null or empty field becomes an empty string, so no map
     * value is null.
     */
    public Map<String, String> getContentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", TextUtils.isEmpty(phone)?"":phone);
        params.put("newPwd", TextUtils.isEmpty(newPwd)?"":newPwd);
        params.put("smsCode", TextUtils.isEmpty(smsCode)?"":smsCode);
        return params;
    }

}
