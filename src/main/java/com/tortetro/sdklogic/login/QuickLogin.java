/*
 * Chooses a login route from what SharedReader has cached and runs it, with every route reporting
 * through one LoginCallback. The one-key flag selects between two families. One is IMSI, uplink or
 * SIM phone-number login, falling back to random registration. The other is cached account login,
 * which falls back to random registration when the account or password is missing.
 */
package com.tortetro.sdklogic.login;

import android.app.Activity;

import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.login.account.AccountLoginRequest;
import com.tortetro.sdkcore.login.imsi.ImsiLoginRequest;
import com.tortetro.sdkcore.login.uplink.UplinkLoginRequest;
import com.tortetro.sdkcore.util.PhoneUtil;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

public class QuickLogin {

    /**
     * 快速登录 优先使用上次登录方式登录游戏
     */
    public static void quickLogin(Activity activity, final OnLoginListener listener) {

        SharedReader reader = new SharedReader();
        LoginCallback callback = new LoginCallback(listener);

        // Inside the one-key branch the checks run in order. A cached IMSI phone number with the
        // IMSI flag and a uuid wins over a cached aid.
        if (reader.getIsOneKey(true)) {
            // 一键登录
            if (reader.checkPhoneNumForImsiLogin() && reader.getIsImsiLogin() && reader.checkUuid()) {
                // 手机号记住密码登录

                ImsiLoginRequest imsiLogin = new ImsiLoginRequest();
                imsiLogin.imsiLogin(activity, reader.getPhoneNumForImsiLogin(), callback);

            } else if (reader.checkAid() && reader.checkUuid()) {
                // 上行登录

                UplinkLoginRequest uplinkLogin = new UplinkLoginRequest();
                // Uplink login needs both the aid and the uuid cached.
                uplinkLogin.oneKeyLogin(activity, reader.getAid(), reader.getUuid(), callback);

            } else {

                // 手机号登录

                String mobile = PhoneUtil.getSimCardInfo(activity);
                // A null SIM number means no phone number is available, so a new random account is
                // registered instead.
                if (mobile == null) {
                    // 随机注册
                    SdkServerUtil.randomRegister(activity, callback);
                } else {
                    // 手机号登录
                    ImsiLoginRequest imsiLogin = new ImsiLoginRequest();
                    imsiLogin.phoneNumLogin(activity, mobile, callback);
                }

            }
        } else { // 账号登录
            // Cached login needs both account and password. If either check fails, a random
            // registration runs rather than a failure being reported.
            if (reader.checkAccount() && reader.checkPassword()) {
                // 账号登录
                AccountLoginRequest accountLogin = new AccountLoginRequest();
                accountLogin.loginFromCache(activity, callback);
            } else {
                // 随机注册
                SdkServerUtil.randomRegister(activity, callback);
            }
        }

    }

}
