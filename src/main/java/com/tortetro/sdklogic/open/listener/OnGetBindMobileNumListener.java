/*
 * Reports a bound number through onBind and failures through onFailure. The constants, including
 * UNBIND, name integer result codes.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnGetBindMobileNumListener extends OnBindGeneralListener {

    int UNBIND = 3;
    int ERROR = 8;
    int LOGIN_ERROR_RETRY = 10;
    int LOGIN_ERROR_RETRY_2 = 11;
    int NETWORK_ERROR = 16;

    void onBind(String mobile);

}
