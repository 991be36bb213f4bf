/*
 * Wraps the core password requests for changing, querying a mobile number and resetting, and turns
 * their callbacks into the open listener interfaces. Change and reset both clear the saved
 * random-registration flag on success. Reset also stores an uppercase MD5 of the new password, so
 * later logins read the updated credential state from shared preferences.
 */
package com.tortetro.sdklogic.changepwd;

import android.text.TextUtils;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.changepwd.ChangePwd;
import com.tortetro.sdkcore.changepwd.change.ChangePwdRequest;
import com.tortetro.sdkcore.changepwd.reset.ResetPwdRequest;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.open.ResetPwdListener;
import com.tortetro.sdkcore.util.MD5;
import com.tortetro.sdklogic.open.listener.OnChangePwdListener;
import com.tortetro.sdklogic.open.listener.OnQueryMobileListener;
import com.tortetro.sdklogic.open.listener.OnResetPwdListener;

public class ChangePwdLogic {

    /**
     * 修改密码，旧密码为空时尝试使用随机注册保存的密码
     */
    public static void changePwd(String oldPwd, final String newPwd, final OnChangePwdListener listener) {

        // An empty old password is accepted only when the account came from random registration
        // and a password is stored, in which case the stored one is used. Otherwise the listener
        // gets code 0 at once and no request is sent.
        if (TextUtils.isEmpty(oldPwd)) {
            SharedReader reader = new SharedReader();
            String rmStr = reader.getPassword();
            // Both conditions must hold: the flag set with an empty stored password still falls
            // through to the failure below.
            boolean isRandomReg = reader.getBoolAboutRandomReg() && !TextUtils.isEmpty(rmStr);
            if (isRandomReg) {
                oldPwd = reader.getPassword();
            }
            if (TextUtils.isEmpty(oldPwd)) {
                listener.onFailure(0, "密码不能为空");
                return;
            }
        }
        ChangePwdRequest changePwd = new ChangePwdRequest();
            // Any end() outcome is reported as a failure carrying the core error code; nEndState
            // is not passed on.
            changePwd.changePwd(oldPwd, newPwd, new LoginCallbackListener() {
                @Override
                public void end(int nEndState, int errorCode) {
                    listener.onFailure(errorCode, "修改密码失败");
                }

                @Override
                public void forwardTo() {
                    SharedWriter sharedWriter = new SharedWriter();
                    // Once the flag is cleared, a later call with an empty old password fails
                    // instead of reusing the stored password.
                    sharedWriter.saveBoolFromRandomReg(false);
                    listener.onSuccess();
                }
            });
    }

    public static void queryPassPortMobile(String mobile, final OnQueryMobileListener listener) {

        ChangePwd changePwd = new ChangePwd();
        // Result 0 means success; any other value is passed to the listener as the error code.
        changePwd.queryPassPortMobile(mobile, new ResetPwdListener() {

            @Override
            public void result(int result) {
                if (result == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(result, "暂时无法获取验证码");
                }
            }
        });
    }

    /**
     * 验证验证码有效性并修改密码
     */
    public static void resetPassword(String mobile, String authCode, final String newPwd, final OnResetPwdListener listener) {

        ResetPwdRequest resetPwdRequest = new ResetPwdRequest();
        resetPwdRequest.resetPassword(mobile, authCode, newPwd, new ResetPwdListener() {
            @Override
            public void result(int result) {
                if (result == 0) {
                    SharedWriter sharedWriter = new SharedWriter();
                    // The new password is saved as an uppercase MD5 string and the
                    // random-registration flag is cleared before onSuccess, so the stored state is
                    // updated first.
                    sharedWriter.savePassword(MD5.encrypt(newPwd).toUpperCase());
                    sharedWriter.saveBoolFromRandomReg(false);
                    listener.onSuccess();
                } else {
                    listener.onFailure(result, "重置密码失败");
                }
            }
        });

    }
}
