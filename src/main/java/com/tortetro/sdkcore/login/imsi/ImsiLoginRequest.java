/*
 * Tries a SIM-based login and falls back to the uplink SMS flow in UplinkLoginRequest.queryState
 * when that does not work out. phoneNumLogin first reads the IMSI and, if there is none, goes
 * straight to the fallback. Otherwise it asks the server to query the IMSI and branches on the
 * reply: an aid leads to imsiLogin, no aid but a phone number leads to one-step registration, and
 * anything else, including a parse error or a failed call, leads to the fallback. imsiLogin saves
 * the phone number and sets the SIM-save flag in the ResponseData singleton before handing the
 * result to parseLoginResult.
 */
package com.tortetro.sdkcore.login.imsi;

import android.app.Activity;
import android.text.TextUtils;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.login.ResponseData;
import com.tortetro.sdkcore.login.AlbeDex;
import com.tortetro.sdkcore.login.uplink.UplinkLoginRequest;
import com.tortetro.sdkcore.register.PhoneRegister;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.tortetro.sdkcore.util.TestLog;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;
import com.albedex.utils.CommonUtil;

import org.json.JSONObject;

public class ImsiLoginRequest extends AlbeDex {
    public ImsiLoginRequest() {
        TAG = "ImsiLoginRequest";
    }

    public void phoneNumLogin(final Activity activity, final String simSerial, final LoginCallbackListener listener) {

        // The IMSI is read through the inherited context field, not through the activity argument.
        String IMSI = SnailUtil.getImsi(context);
        LogUtil.d(TAG, "IMSI is " + IMSI);
        if (TextUtils.isEmpty(IMSI)) {
            new UplinkLoginRequest().queryState(activity, listener);
        } else {
            AlbeDexManager.queryIMSI(activity, new SnailSDK.Callback() {
                @Override
                public void onCallback(boolean success, String result, String[] strings, String s) {
                    LogUtil.d(TAG, "ImsiQuery callback:" + success + " ," + result + ", " + s);
                    if (success) {
                        try {
                            // The phone number is pulled from the raw result text before that text
                            // is parsed as JSON. It may come back empty, and that decides the
                            // branch taken below when there is no aid.
                            String phone = CommonUtil.updataThreeString(result);
                            LogUtil.d(TAG, "ImsiQuery PN:" + phone);
                            JSONObject obj = new JSONObject(result);
                            // getInt and getString throw if their key is missing, which lands in
                            // the catch below and falls back to the uplink flow.
                            int code = obj.getInt("msgcode");
                            // Only a msgcode of 1 counts as a usable reply; any other value falls
                            // back.
                            if (code == 1) {
                                String aid = obj.getString("aid");
                                // An empty aid leads to one of two branches. If a phone number was
                                // found, the user is registered in one step, with true as the
                                // third argument. If not, the uplink flow takes over.
                                if (TextUtils.isEmpty(aid)) {
                                    if (TextUtils.isEmpty(phone)) {
                                        LogUtil.d(TAG, "ImsiQuery phone is null");
                                        new UplinkLoginRequest().queryState(activity, listener);
                                    } else {
                                        LogUtil.d(TAG, "ImsiQuery phone is " + phone);
                                        new PhoneRegister().oneKeyRegister(activity, phone, true, listener);
                                    }
                                } else {
                                    LogUtil.d(TAG, "ImsiQuery aid is " + aid);
                                    // When an aid is present, the login uses the extracted phone
                                    // number. The aid itself is not passed on.
                                    imsiLogin(activity, phone, listener);
                                }
                            } else {
                                LogUtil.d(TAG, "ImsiQuery code is " + code);
                                new UplinkLoginRequest().queryState(activity, listener);
                            }
                        } catch (Exception e) {
                            LogUtil.w(TAG, "ImsiQuery data error");
                            LogUtil.w(TAG, e);
                            new UplinkLoginRequest().queryState(activity, listener);
                        }
                    } else {
                        LogUtil.w(TAG, "ImsiQuery false");
                        new UplinkLoginRequest().queryState(activity, listener);
                    }
                }
            });
        }
    }

    public void imsiLogin(final Activity context, final String phone, final LoginCallbackListener listener) {

        TestLog.d(TAG, "imsiLogin PN:" + phone);
        // An empty string is passed as the third argument.
        AlbeDexManager.loginByIMSI(context, phone, "", new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String result, String[] strings, String s) {

                if (success) {
                    // The phone number and the SIM-save flag are stored before parseLoginResult is
                    // called.
                    new SharedWriter().savePhoneNumForImsiLogin(phone);
                    ResponseData.getInstance().setNeedSaveSimCard(true);
                    // Both flags are true here, unlike in account login, and no account or
                    // password is passed.
                    parseLoginResult(context, result, true, true, "", "", false, listener);
                } else {
                    LogUtil.w(TAG, "imsiLogin onFailure:" + s);
                    // A failed IMSI login is not reported to the listener here. It also falls back
                    // to the uplink flow, and queryState ends the listener on its own failure
                    // paths.
                    new UplinkLoginRequest().queryState(context, listener);
                }
            }
        });
    }

}
