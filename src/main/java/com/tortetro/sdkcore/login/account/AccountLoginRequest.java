/*
 * Logs a user in by account name and password through AlbeDexManager.login, using either the
 * values passed in or ones read back from shared preferences. loginFromCache only gathers the
 * stored alias, password and random-registration flag and hands them to login, so both paths share
 * one callback. On success the raw result goes to the inherited parseLoginResult together with the
 * credentials. A parse exception and a failed request each end the listener with their own code.
 */
package com.tortetro.sdkcore.login.account;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.login.AlbeDex;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

public class AccountLoginRequest extends AlbeDex {
    public AccountLoginRequest() {
        // TAG is an inherited field, and each subclass sets its own value in the constructor so
        // that log lines name the class.
        TAG = "AccountLoginRequest";
    }

    public void login(final Activity activity, final String account, final String pwd,
                      final boolean isFromRandom, final LoginCallbackListener listener) {
        // loginStartTime is a shared static field, so each new login overwrites the value left by
        // the previous one.
        SnailLog.loginStartTime = System.currentTimeMillis();
        LogUtil.d(TAG, "acc ===== " + account);
        AlbeDexManager.login(activity, account, pwd, true, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String result, String[] para, String description) {
                if (success) {
                    try {
                        // Both flags are false here, where the one-key paths pass true as the
                        // third argument. The account, password and random flag are forwarded for
                        // parseLoginResult to use.
                        parseLoginResult(activity, result, false, false, account, pwd, isFromRandom
                                , listener);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "========accountlogin analysis failed");
                        SnailLog.collectOnCatchError(activity, e, result);
                        e.printStackTrace();
                        // An unparsable reply ends with code -7, the same code the uplink flow
                        // uses for unreadable data, and passes the raw result along.
                        failAndEndToLogin("服务器返回数据异常" + SnailUtil.appendCode(104)
                                , -7, false, listener, result);
                    }
                } else {
                    LogUtil.e(TAG, "========accountlogin failed: " + description);
                    SnailUtil.showToast(description);
                    if (listener != null) {
                        // Unlike the other login paths in these files, this failure passes 1 as
                        // the first argument to end, together with -11.
                        listener.end(1, -11);
                    }
                }
            }
        });
    }

    public void loginFromCache(final Activity activity, final LoginCallbackListener listener) {

        // The stored alias and password are sent exactly as read, even if empty, because nothing
        // is checked before login is called.
        SharedReader sharedReader = new SharedReader();
        String account = sharedReader.getShowAlias();
        String pwd = sharedReader.getPassword();
        boolean isFromRandom = sharedReader.getBoolAboutRandomReg();
        login(activity, account, pwd, isFromRandom, listener);
    }
}
