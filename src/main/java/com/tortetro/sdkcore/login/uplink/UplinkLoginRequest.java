/*
 * Runs the uplink SMS one-key login. queryState asks the server for the device state. It then
 * either logs in at once with a stored aid or, when an SMS is needed, sends one (optionally after
 * a confirmation dialog) and polls until the server returns a mobile number. Server values pass
 * between the steps through the ResponseData singleton (target number, send and receive states,
 * own number). The poll counter and its Handler live in this instance. Every failure path shows a
 * toast, reports through SnailLog and ends the listener with its own negative code.
 */
package com.tortetro.sdkcore.login.uplink;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.login.ResponseData;
import com.tortetro.sdkcore.login.AlbeDex;
import com.tortetro.sdkcore.register.PhoneRegister;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;
import com.albedex.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UplinkLoginRequest extends AlbeDex {
    private final String MSG_HERDER = "SWA#";
    private Handler handler;
    /**
     * Counts poll attempts, and loopForResponse gives up once the count reaches 8. A poll that
     * returns no mobile adds 1 and a failed poll adds 3. Each way polling ends resets the count to
     * 0, so the same instance can poll again.
     */
    private byte loopCount = 0;

    public UplinkLoginRequest() {
        TAG = "UplinkLoginRequest";
    }

    private void beginLoopForSms(final Activity activity, final LoginCallbackListener listener) {
        // The retries in loopForResponse post to this handler, so it has to exist before the first
        // poll runs.
        handler = new Handler(Looper.getMainLooper());
        // The first poll waits 1500 ms after the SMS is sent, and each later retry waits 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loopForResponse(activity, listener);
            }
        }, 1500);
    }

    /**
     * Each value gets a label prefix before it is reported, so callers pass bare strings such as
     * "true" or "false" as the first value.
     */
    public void collectOnLoginFaild(Context context, String result, String result2, String result3) {
        SnailLog.collectOnLoginFaild(context, "isSuccess = " + result, "result = " + result2, "toastMessage = " + result3);
    }

    private void sendRegSMS(final Activity activity, final LoginCallbackListener listener) {

        // The SMS goes to the target number that queryState stored in ResponseData, so queryState
        // has to run first.
        AlbeDexManager.oneKeyLoginSend(activity, ResponseData.getInstance().getTargetNumber(),
                new SnailSDK.Callback() {
                    @Override
                    public void onCallback(boolean success, String result, String[] para, String
                            description) {
                        if (success) {
                            // Polling starts only after the send succeeds. A failed send ends the
                            // listener with -4 and never polls.
                            beginLoopForSms(activity, listener);
                        } else {
                            String msg = "注册短信发送失败";
                            collectOnLoginFaild(context, "false", result, msg);
                            LogUtil.w(TAG, "sendRegSMS failed=====" + description);
                            SnailUtil.showToast(msg);
                            if (listener != null) {
                                listener.end(0, -4);
                            }
                        }
                    }
                });
    }

    private void sendRegMsgByisNeedDialog(final Activity mActivity, final LoginCallbackListener listener) {

        int isOnekeyDialog;
        try {
            // The flag is read from a string resource looked up by name. A missing resource or a
            // non-numeric value throws, and the catch then sends the SMS without asking.
            isOnekeyDialog = Integer.parseInt(mActivity.getResources().getString(SnailUtil.getResId(mActivity, "snail_isonekeyDialog", "string")));
            LogUtil.d("TAG", "状态码：" + isOnekeyDialog);

            // Only the value 1 shows the confirmation dialog; any other number sends at once.
            if (isOnekeyDialog == 1) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                dialog.setTitle(SnailUtil.getResId(mActivity, "snail_dialogTitle_txing", "string"))
                        .setMessage(SnailUtil.getResId(mActivity, "snail_sendmsg_notice", "string"))
                        .create();
                dialog.setPositiveButton(mActivity.getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sendRegSMS(mActivity, listener);
                            }
                        });
                // Declining and cancelling the dialog both end the listener with -2, so the two
                // cases cannot be told apart.
                dialog.setNegativeButton(mActivity.getResources().getString(android.R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.end(0, -2);
                                }
                            }
                        });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.end(0, -2);
                        }
                    }
                });
                dialog.show();
            } else {
                sendRegSMS(mActivity, listener);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "can not find snail_isonekeyDialog");
            LogUtil.w(TAG, e);
            sendRegSMS(mActivity, listener);
        }
    }

    /**
     * Serves as the fallback entry for ImsiLoginRequest. The result is decided by the server's
     * msgcode, the first data entry and the stored aid.
     */
    public void queryState(final Activity activity, final LoginCallbackListener listener) {

        AlbeDexManager.oneKeyLoginInit(activity, new SnailSDK.Callback() {
            public void onCallback(boolean success, String result, String[] strings, String
                    description) {
                if (success) {
                    try {
                        LogUtil.d("TAG", "queryState result is " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int msgcode = jsonObject.getInt("msgcode");
                        // A msgcode other than 1 ends with -8. A missing key throws into the
                        // catch, which ends with -7.
                        if (msgcode == 1) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Only the first entry of data is read. An empty array ends with -7
                            // and shows code 1071.
                            if (data.length() > 0) {
                                JSONObject object = data.getJSONObject(0);
                                boolean sendSms = object.getBoolean("sendSms");
                                SharedReader sharedReader = new SharedReader();
                                // The SMS-free login runs only when sendSms is false and a stored
                                // aid passes checkAid. Every other combination takes the SMS path.
                                if (!sendSms && sharedReader.checkAid()) {
                                    LogUtil.d("TAG", "begin to one key login");
                                    // oneKeyLogin parses this aid with Integer.parseInt, so a
                                    // non-numeric aid ends with -11 there.
                                    oneKeyLogin(activity, sharedReader.getAid(), CommonUtil.getUUIDBySim(), listener);
                                } else {
                                    int sendState = object.getInt("sendState");
                                    int receiveState = object.getInt("receiveState");
                                    String targetNumber = object.getString("targetNumber");
                                    // These states are stored before sendState is checked.
                                    // loopForResponse later reads receiveState from here through
                                    // shouldQuickRegister.
                                    ResponseData responseData = ResponseData.getInstance();
                                    responseData.setReceiveState(receiveState);
                                    responseData.setSendState(sendState);
                                    responseData.setTargetNumber(targetNumber);
                                    LogUtil.d("TAG", "begin to send sms");
                                    // Only a sendState of 1 leads on to sending. Any other value
                                    // is reported with the closed-uplink message and ends with -6.
                                    if (sendState == 1) {
                                        sendRegMsgByisNeedDialog(activity, listener);
                                    } else {
                                        String uplinkClosed = "上行通道已关闭";
                                        collectOnLoginFaild(context, "true", result, uplinkClosed);
                                        SnailUtil.showToast(uplinkClosed);
                                        if (listener != null) {
                                            listener.end(0, -6);
                                        }
                                    }
                                }
                            } else {
                                String str = "服务器返回数据异常"
                                        + SnailUtil.appendCode(1071);
                                collectOnLoginFaild(context, "true", result, str);
                                SnailUtil.showToast(str);
                                if (listener != null) {
                                    listener.end(0, -7);
                                }
                            }
                        } else {
                            String error = "服务器返回数据异常操作失败";
                            collectOnLoginFaild(context, "true", result, error);
                            SnailUtil.showToast("操作失败");
                            if (listener != null) {
                                listener.end(0, -8);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON or key error in the reply lands here, ends with -7 and shows
                        // code 107.
                        SnailLog.collectOnCatchError(activity, e);
                        e.printStackTrace();
                        SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(107));
                        if (listener != null) {
                            listener.end(0, -7);
                        }
                    }
                } else {
                    // A failed call ends with -9, and the description serves as both the toast and
                    // the report text.
                    collectOnLoginFaild(context, "false", result, description);
                    SnailUtil.showToast(description);
                    if (listener != null) {
                        listener.end(0, -9);
                    }
                }
            }
        });
    }

    /**
     * Needs a non-empty mobile type from the poll reply and a receiveState of 1 saved by
     * queryState. For example, a mobileType with a receiveState of 0 gives false.
     */
    private boolean shouldQuickRegister(String mobileInfo) {
        return !TextUtils.isEmpty(mobileInfo) && ResponseData.getInstance().getReceiveState() == 1;
    }

    public void loopForResponse(final Activity activity, final LoginCallbackListener listener) {
        // Example: if every poll returns an empty mobile, calls run at counts 0 through 7, which
        // makes eight polls, and the ninth call, at count 8, gives up with -10. If every poll
        // fails, the counts go 0, 3, 6, 9, so only three polls happen before giving up.
        if (loopCount < 8) {
            AlbeDexManager.oneKeyLoginPre(activity, new SnailSDK.Callback() {
                @Override
                public void onCallback(boolean success, final String result, String[] strings, String
                        description) {
                    if (success) {
                        try {
                            LogUtil.d("TAG", "loop result is " + result);
                            JSONObject object = new JSONObject(result);
                            String mobile = object.getString("mobile");
                            // An empty mobile is treated as not ready, so the poll is retried. The
                            // counter is raised inside the delayed task, just before the next
                            // call.
                            if (TextUtils.isEmpty(mobile)) {
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        loopCount++;
                                        loopForResponse(activity, listener);
                                    }

                                }, 3000);
                            } else {
                                // getBoolean throws if uuidAuth is missing, which ends with -7 in
                                // the catch. A false value ends with -19.
                                boolean uuidAuth = object.getBoolean("uuidAuth");
                                if (!uuidAuth) {
                                    loopCount = 0;
                                    String str = "快速登录状态已过期，请于账号登录后再使用";
                                    collectOnLoginFaild(context, "true", result, str);
                                    SnailUtil.showToast(str);
                                    if (listener != null) {
                                        listener.end(0, -19);
                                    }
                                } else {
                                    loopCount = 0;
                                    // The polled number and the SIM-save flag are stored before
                                    // the branch, so they are set whether login or registration
                                    // follows.
                                    ResponseData.getInstance().setMyNumber(mobile);
                                    String aid = object.getString("aid");
                                    ResponseData.getInstance().setNeedSaveSimCard(true);
                                    if (!TextUtils.isEmpty(aid)) {
                                        // With an aid present, the two-argument oneKeyLogin is
                                        // used, which sends no aid or uuid of its own.
                                        oneKeyLogin(activity, listener);
                                    } else {
                                        String mobileType = object.getString("mobileType");
                                        if (shouldQuickRegister(mobileType)) {
                                            // Registration passes false as the third argument,
                                            // where the IMSI path passes true.
                                            new PhoneRegister().oneKeyRegister(activity, mobile, false, listener);
                                        } else {
                                            String error = "无法完成快速注册";
                                            collectOnLoginFaild(context, "true", result, error);
                                            SnailUtil.showToast(error);
                                            if (listener != null) {
                                                listener.end(0, -20);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            SnailLog.collectOnCatchError(activity, e);
                            e.printStackTrace();
                            loopCount = 0;
                            SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(106));
                            if (listener != null) {
                                listener.end(0, -7);
                            }
                        }
                    } else {
                        // a failed poll uses up three attempts
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loopCount += 3;
                                loopForResponse(activity, listener);
                            }
                        }, 3000);
                    }
                }
            });
        } else {
            loopCount = 0;
            String str = "未轮询到服务器结果";
            // The first value is empty here instead of true or false, and the poll message goes in
            // as the result.
            collectOnLoginFaild(context, "", str, "快速注册失败");
            SnailUtil.showToast("快速注册失败");
            if (listener != null) {
                listener.end(0, -10);
            }
        }

    }

    /**
     * queryState calls this with the stored aid and a SIM-based UUID. The aid has to be a decimal
     * integer string, because parseInt throws otherwise and the catch ends with -11 without
     * contacting the server.
     */
    public void oneKeyLogin(final Activity activity, String aid, String uuid,
                            final LoginCallbackListener listener) {

        try {
            AlbeDexManager.oneKeyLogin(activity, Integer.parseInt(aid), uuid, new SnailSDK.Callback() {
                @Override
                public void onCallback(boolean success, String result, String[] strings, String description) {
                    if (success) {
                        // The third flag is true here as in the IMSI path, but the fourth is
                        // false.
                        parseLoginResult(activity, result, true, false, "", "", false, listener);
                    } else {
                        collectOnLoginFaild(context, "false", result, description);
                        SnailUtil.showToast(description);
                        if (listener != null) {
                            listener.end(0, -11);
                        }
                    }
                }
            });
        } catch (Exception e) {
            SnailLog.collectOnCatchError(activity, e);
            SnailUtil.showToast("登录失败");
            if (listener != null) {
                listener.end(0, -11);
            }
        }
    }

    /**
     * loopForResponse calls this once a poll has returned an aid. Unlike the other overload, it
     * passes no aid or uuid.
     */
    public void oneKeyLogin(final Activity activity, final LoginCallbackListener listener) {

        // Stamps the login start time and turns on AlbeDexManager logging before the request.
        SnailLog.loginStartTime = System.currentTimeMillis();
        AlbeDexManager.setLogOpen(true);
        AlbeDexManager.oneKeyLogin(activity, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String result, String[] strings, String description) {
                if (success) {
                    parseLoginResult(activity, result, true, false, "", "", false, listener);
                } else {
                    collectOnLoginFaild(context, "false", result, description);
                    SnailUtil.showToast(description);
                    if (listener != null) {
                        listener.end(0, -11);
                    }
                }
            }
        });
    }

}
