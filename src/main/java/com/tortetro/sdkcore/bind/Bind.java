/*
 * Sends phone-binding requests through AlbeDexManager and turns each asynchronous reply into an
 * integer status for a BindCallbackListener. Both methods follow the same path. A failed call
 * yields 16, and a reply that cannot be parsed yields 8; otherwise the JSON msgcode selects the
 * status. Any non-empty sessionId in the reply is saved through SharedWriter before msgcode is
 * read, so it is kept even if later parsing fails. The context is read from SnailData when the
 * object is constructed.
 */
package com.tortetro.sdkcore.bind;

import android.content.Context;
import android.text.TextUtils;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.open.BindCallbackListener;
import com.tortetro.sdkcore.util.LogUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class Bind {
    protected Context context;
    protected String TAG = "Bind";

    public Bind() {
        context = SnailData.getInstance().getContext();
    }

    /**
     * 查询手机绑定
     *
     * @param callback 结果回调
     */
    public void getBindMobileNum(final BindCallbackListener callback) {
        AlbeDexManager.requestBindInfo(context, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean result, String resultMsg, String[] isCmcc, String errMsg) {
                if (result) {
                    try {
                        LogUtil.d("TAG", "getBindMobileNum result is " + resultMsg);
                        JSONObject j = new JSONObject(resultMsg);
                        // optString with a default means a reply without sessionId skips the save
                        // instead of failing.
                        String sessionId = j.optString("sessionId", "");
                        if(!TextUtils.isEmpty(sessionId)) {
                            new SharedWriter().saveSsoSessionId(sessionId);
                        }
                        int msgcode = j.getInt("msgcode");
                        // Code 1 gives 2 plus the number when info.isMobileAuthed is "1" and
                        // mobile is non-empty. It gives 3 when the flag is any other non-empty
                        // value or the mobile is empty, and 10 when the flag is empty. A missing
                        // info, flag or mobile key throws and leads to 8. Code 13126 gives 11, and
                        // every other code gives 10.
                        switch (msgcode) {
                            case 1:
                                JSONObject jo = j.getJSONObject("info");
                                String isBind = jo.getString("isMobileAuthed");
                                if(TextUtils.isEmpty(isBind)) {
                                    callback.onResult(10);
                                    return;
                                }
                                if ("1".equals(isBind)) {
                                    String mobile = jo.getString("mobile");
                                    if (!TextUtils.isEmpty(mobile)) {
                                        //查询到绑定号码
                                        callback.onResult(2, "" + mobile);
                                        break;
                                    }
                                }
                                //没有绑定手机号
                                callback.onResult(3);
                                break;
                            case 13126://未登陆
                                callback.onResult(11);
                                break;
                            default:
                                callback.onResult(10);
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.e("TAG", e.getMessage(), e);
                        //解析返回json异常
                        callback.onResult(8);
                    }
                } else {
                    //网络连接通信失败
                    callback.onResult(16);
                }
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param mobile   需要绑定的手机号码
     * @param callback 结果回调
     */
    public void getMobileCode(String mobile, final BindCallbackListener callback) {

        AlbeDexManager.requestSMSForBindPhone(SnailData.getInstance().getContext(), mobile, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String resultMsg, String[] isCmcc, String errMsg) {
                if (success) {
                    try {
                        LogUtil.d("TAG", "getMobileCode resuly is " + resultMsg);
                        JSONObject j = new JSONObject(resultMsg);
                        String sessionId = j.optString("sessionId", "");
                        if(!TextUtils.isEmpty(sessionId)) {
                            new SharedWriter().saveSsoSessionId(sessionId);
                        }
                        int msgcode = j.getInt("msgcode");
                        // Mapping: 1 gives 4, 13126 gives 10, 54067 gives 13, 54070 gives 14 and
                        // 54066 gives 15. Both 13112 and 13120 give 9, as does any code not
                        // listed.
                        switch (msgcode) {
                            case 1:
                                //成功，则等待用户输入验证码
                                callback.onResult(4);
                                break;
                            case 13126://未登陆
                                callback.onResult(10);
                                break;
                            case 13112:
                                callback.onResult(9);
                                break;
                            case 13120:
                                callback.onResult(9);
                                break;
                            case 54067:
                                callback.onResult(13);
                                break;
                            case 54070:
                                callback.onResult(14);
                                break;
                            case 54066:
                                callback.onResult(15);
                                break;
                            default:
                                callback.onResult(9);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //解析返回json异常
                        callback.onResult(8);
                    }
                } else {
                    //网络连接通信失败
                    callback.onResult(16);
                }
            }
        });
    }
}
