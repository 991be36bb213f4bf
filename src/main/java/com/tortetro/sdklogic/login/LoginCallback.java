/*
 * Adapts core login callbacks for QuickLogin, unregistering the login SMS receiver on both
 * outcomes before notifying the wrapped OnLoginListener.
 */
package com.tortetro.sdklogic.login;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.login.ResponseData;
import com.tortetro.sdkcore.sms.SnailSms;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

class LoginCallback implements LoginCallbackListener {

    private OnLoginListener loginListener;

    public LoginCallback(OnLoginListener listener) {
        this.loginListener = listener;
    }


    @Override
    public void end(int nEndState, int errorCode) {
        SnailSms.unRegLoginSmsReceiver();

        // A nonzero start time means an attempt is being timed. The elapsed milliseconds are
        // logged with outcome 0, and the start time is reset to 0 so the same attempt is not
        // logged twice.
        if (SnailLog.loginStartTime != 0) {
            long timespan = System.currentTimeMillis() - SnailLog.loginStartTime;
            SnailLog.collectLogin(SnailData.getInstance().getContext(), timespan, 0);
            SnailLog.loginStartTime = 0;
        }

        // Response data is cleared before failure is reported; the message passed is an empty
        // string, not null.
        ResponseData.getInstance().clearData();
        loginListener.onFailure(errorCode, "");
    }

    @Override
    public void forwardTo() {
        SnailSms.unRegLoginSmsReceiver();
        loginListener.onSuccess();
    }
}
