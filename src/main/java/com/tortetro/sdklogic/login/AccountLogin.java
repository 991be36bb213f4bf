/*
 * Runs an account-and-password login through the core request and forwards the outcome to an
 * OnLoginListener. forwardTo maps to onSuccess, and end maps to onFailure with the core error code
 * and a null message.
 */
package com.tortetro.sdklogic.login;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.login.account.AccountLoginRequest;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

public class AccountLogin {

    /**
     * 账号登录
     */
    public static void accountLogin(Activity activity, String username, String password, boolean remPwdFlag,
            final OnLoginListener listener) {

        AccountLoginRequest accountLogin = new AccountLoginRequest();
        accountLogin.login(activity, username, password, remPwdFlag, new LoginCallbackListener() {

            @Override
            public void end(int nEndState, int errorCode) {
                // nEndState is dropped; only errorCode reaches the caller.
                listener.onFailure(errorCode, null);
            }

            @Override
            public void forwardTo() {
                listener.onSuccess();
            }
        });
    }
}
