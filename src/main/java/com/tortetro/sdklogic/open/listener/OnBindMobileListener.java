/*
 * Listener for binding a mobile number, adding onSuccess and named integer result codes.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnBindMobileListener extends OnBindGeneralListener {

    /**
     * 绑定定标志成功返回
     */
    public static final int SUCCESS = 4;

    /** * 绑定定标志失败返回 */
    public static final int ERROR = 8;
    /**
     * Several values match the other binding listeners; ERROR is 8 and NETWORK_ERROR is 16 in
     * each.
     */
    public static final int LOGIN_ERROR_RETRY = 10;
    public static final int BINDPHONE_FULL = 14;
    public static final int NETWORK_ERROR = 16;
    public static final int IMEI_ERROR = 17; // IMEI不符合规范.
    public static final int PHONENUMBER_HAD_BIND = 18; // 手机号已经绑定.
    public static final int BINDPHONE_VERIFYPHONE_FAILED = 19; // 校验失败.
    public static final int PHONENUMBER_BIND_FAILED = 20; // 绑定失败.

    void onSuccess();

}
