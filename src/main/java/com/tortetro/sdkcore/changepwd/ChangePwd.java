/*
 * Runs the first steps of a password reset for an account. queryPassPortMobile asks whether the
 * account has a bound phone, and only when the reply's code is 1 and bindState is 1 does it chain
 * into sendSmsCode to request the reset SMS. The listener receives 0 once the SMS request succeeds
 * and -1 on every failure path, and each failure also shows a toast. The listener may be null.
 * These replies are checked by "code" rather than "msgcode", and no sessionId is stored.
 */
package com.tortetro.sdkcore.changepwd;

import android.content.Context;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.open.ResetPwdListener;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class ChangePwd {
    protected Context context;
    protected String TAG = "ChangePwd";

    public ChangePwd() {
        context = SnailData.getInstance().getContext();
    }

    /**
     * 查询账号绑定的手机号，成功的话则发送验证码给该手机号。
     *
     * @param account 用户名或者邮箱
     */
    public void queryPassPortMobile(final String account, final ResetPwdListener l) {
        AlbeDexManager.forgetPwdQueryMobile(context, account, new SnailSDK.Callback() {

            @Override
            public void onCallback(boolean result, String resultMsg, String[] is, String errMsg) {
                if (result) {
                    try {
                        LogUtil.d("TAG", "queryPassPortMobile + is " + resultMsg);
                        JSONObject returnJson = new JSONObject(resultMsg);
                        if (returnJson.getInt("code") == 1) {
                            int bindState = returnJson.getInt("bindState");
                            if (bindState == 1) {
                                // The same listener is passed along, so the final 0 or -1 comes
                                // from sendSmsCode; queryPassPortMobile itself never reports
                                // success.
                                sendSmsCode(account, l);
                            } else {
                                if (l != null) {
                                    l.result(-1);
                                }
                                SnailUtil.showToast("您的账号尚未绑定手机！");
                            }
                        } else {
                            SnailUtil.showToast("暂时无法获取绑定手机号");
                            if (l != null) {
                                l.result(-1);
                            }
                        }
                    } catch (Exception e) {
                        if (l != null) {
                            l.result(-1);
                        }
                        SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(102));
                        LogUtil.e("TAG", e.getMessage(), e.getCause());
                    }
                } else {
                    if (l != null) {
                        l.result(-1);
                    }
                    SnailUtil.showToast("网络连接异常");
                }
            }
        });
    }

    /**
     * 发送验证码给手机
     *
     * @param account
     * @param l
     */
    public void sendSmsCode(final String account, final ResetPwdListener l) {

        // Does not check the phone binding itself. When called directly it reports 0 whenever the
        // reply's code is 1.
        AlbeDexManager.requestSMSForResetPwd(context, account, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean result, String resultMsg, String[] is, String errMsg) {
                if (result) {
                    try {
                        LogUtil.d("TAG", "sendSmsCode + is " + resultMsg);
                        JSONObject returnJson = new JSONObject(resultMsg);
                        if (returnJson.getInt("code") == 1) {

                            if (l != null) {
                                l.result(0);
                            }
                        } else {
                            SnailUtil.showToast("暂时无法获取验证码");
                            if (l != null) {
                                l.result(-1);
                            }
                        }
                    } catch (Exception e) {
                        if (l != null) {
                            l.result(-1);
                        }
                        SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(103));
                        LogUtil.e("TAG", e.getMessage(), e.getCause());
                    }
                } else {
                    if (l != null) {
                        l.result(-1);
                    }
                    SnailUtil.showToast("网络连接异常");
                }
            }
        });
    }
}
