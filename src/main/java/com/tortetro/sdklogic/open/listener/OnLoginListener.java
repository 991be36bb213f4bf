/*
 * Result listener for the account, phone, quick and SN logins; it restates both
 * SnailGeneralListener methods.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnLoginListener extends SnailGeneralListener {

    void onSuccess();
    void onFailure(int errorCode, String errorMsg);
}
