/*
 * Logs in with a phone number, SMS code and device id through the core SN request, passing
 * success, or the core error code with a null message, to the OnLoginListener.
 */
package com.tortetro.sdklogic.login;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.login.sn.SnLoginRequest;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

public class SnLogin {

    public static void snLogin(Activity activity, String phone, String smsCode, String deviceid,
            final OnLoginListener listener) {

        SnLoginRequest snLogin = new SnLoginRequest();
        // The argument order differs from snLogin's: the request takes deviceid first, then phone
        // and smsCode.
        snLogin.login(activity, deviceid, phone, smsCode, new LoginCallbackListener() {

            @Override
            public void end(int nEndState, int errorCode) {
                listener.onFailure(errorCode, null);
            }

            @Override
            public void forwardTo() {
                listener.onSuccess();
            }
        });
    }
   
}
