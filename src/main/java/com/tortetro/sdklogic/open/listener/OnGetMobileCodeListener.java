/*
 * Listener for requesting a mobile verification code, adding onSuccess and named integer result
 * codes.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnGetMobileCodeListener extends OnBindGeneralListener {

    int ERROR = 8;
    int LOGIN_ERROR_RETRY = 10;
    int ACCOUNT_HAD_BIND_PHONE = 13; // 该帐号已经绑定手机号，返回--【该帐号已经绑定了手机号】
    int AUTHCODE_SEND_FAULT = 15; // 获取验证码失败，返回--【获取验证码失败】
    /**
     * The constants are not in numeric order: 14 is declared after 15.
     */
    int BINDPHONE_FULL = 14; // 该手机号码绑定的账号已经达到最大数量，返回--【该手机号码绑定的账号已经达到最大数量】
    int NETWORK_ERROR = 16;
    int IMEI_ERROR = 17;

    void onSuccess();

}
