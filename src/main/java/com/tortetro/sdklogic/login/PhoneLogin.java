/*
 * Logs in with the phone number read from the SIM through PhoneUtil. The login SMS receiver is
 * unregistered whether the core request ends or forwards, and then the result goes to the
 * OnLoginListener.
 */
package com.tortetro.sdklogic.login;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.login.imsi.ImsiLoginRequest;
import com.tortetro.sdkcore.sms.SnailSms;
import com.tortetro.sdkcore.util.PhoneUtil;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

public class PhoneLogin {
    /**
     * 手机号登录
     */
    public static void phoneLogin(Activity activity, final OnLoginListener listener) {

        ImsiLoginRequest imsiLogin = new ImsiLoginRequest();
        // The SIM number is passed on unchanged even if null, whereas QuickLogin switches to
        // random registration on null.
        imsiLogin.phoneNumLogin(activity, PhoneUtil.getSimCardInfo(activity), new LoginCallbackListener() {

            @Override
            public void end(int nEndState, int errorCode) {
                SnailSms.unRegLoginSmsReceiver();
                // The failure message is null; only the core error code is reported.
                listener.onFailure(errorCode, null);
            }

            @Override
            public void forwardTo() {
                SnailSms.unRegLoginSmsReceiver();
                listener.onSuccess();
            }
        });
    }

}
