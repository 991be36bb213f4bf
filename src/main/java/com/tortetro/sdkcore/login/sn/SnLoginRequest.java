/*
 * Logs in through AlbeDexManager.oneKeyLoginByWT with a serial value, an account and a password.
 * Success goes to parseLoginResult with both flags false and no credentials, and failure ends the
 * listener with 0 and -11.
 */
package com.tortetro.sdkcore.login.sn;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.login.AlbeDex;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

import java.util.UUID;

public class SnLoginRequest extends AlbeDex {
    public SnLoginRequest() {
        TAG = "SnLoginRequest";
    }

    public void login(final Activity activity, final String sn, final String account
            , final String password, final LoginCallbackListener listener) {

        // A new random UUID is created on every call, so each request carries a different one.
        AlbeDexManager.oneKeyLoginByWT(activity, sn, UUID.randomUUID().toString()
                , account, password, "", new SnailSDK.Callback() {
                    @Override
                    public void onCallback(boolean success, String result, String[] strings
                            , String s) {
                        if (success) {
                            parseLoginResult(activity, result, false, false, "", "", false, listener);
                        } else {
                            listener.end(0, -11);
                        }
                    }
                });
    }
}
