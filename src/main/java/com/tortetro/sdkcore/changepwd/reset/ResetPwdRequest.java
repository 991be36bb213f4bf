/*
 * Resets an account password with an SMS check code through AlbeDexManager.resetPwdBySMS, then
 * interprets the callback. When the call succeeds and the response JSON has "code" equal to 1, it
 * stores the phone with the MD5 digest of the new password in local account storage and reports 0.
 * A different code, a response that can't be parsed, or a failed call each report -1 and show a
 * toast. The listener may be null, in which case only the toast and storage effects happen.
 */
package com.tortetro.sdkcore.changepwd.reset;

import com.tortetro.sdkcore.changepwd.ChangePwd;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.open.ResetPwdListener;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.MD5;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class ResetPwdRequest extends ChangePwd {

    public ResetPwdRequest() {
        TAG = "ResetPwdRequest";
    }

    /**
     * The result comes back only through resetPwdListener.result from inside the SDK callback,
     * with 0 for success and -1 for every failure path.
     */
    public void resetPassword(final String phone, String checkCode, final String newPwd, final ResetPwdListener resetPwdListener) {
        // The SDK call takes the new password before the check code, the reverse of this method's
        // parameter order.
        AlbeDexManager.resetPwdBySMS(context, phone, newPwd, checkCode, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean isSuccess, String result, String[] urls,
                                   String errorReason) {
                if (isSuccess) {
                    try {
                        LogUtil.d("TAG", "resetPassword + is " + result);
                        JSONObject jsonObj = new JSONObject(result);
                        // A response without an integer "code" throws here and is handled by the
                        // catch below as a data error.
                        if (jsonObj.getInt("code") == 1) {// 1成功
                            // Only the MD5 digest of the new password is written, so the stored
                            // entry never holds the plain text.
                            new SharedWriter().saveAccountArray(phone, MD5.encrypt(newPwd), false);
                            if (resetPwdListener != null)
                                resetPwdListener.result(0);
                        } else {
                            SnailUtil.showToast("重置密码失败");
                            if (resetPwdListener != null)
                                resetPwdListener.result(-1);
                        }
                    } catch (Exception e) {
                        if (resetPwdListener != null)
                            resetPwdListener.result(-1);
                        SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(104));
                        LogUtil.e("TAG", e.getMessage(), e.getCause());
                    }
                } else {
                    // isSuccess false is treated as a network failure, and errorReason is not
                    // shown to the user.
                    if (resetPwdListener != null)
                        resetPwdListener.result(-1);
                    SnailUtil.showToast("网络连接异常");
                }
            }
        });
    }
}
