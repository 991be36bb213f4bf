/*
 * Submits a mobile number with its SMS validation code to bind the phone. It reuses Bind's
 * context, which is taken from SnailData at construction, and reports an integer status to the
 * listener. A failed call gives 16 and a reply that cannot be parsed gives 8. Unlike Bind's
 * requests, this one does not save any sessionId from the reply.
 */
package com.tortetro.sdkcore.bind.mobile;

import com.tortetro.sdkcore.bind.Bind;
import com.tortetro.sdkcore.open.BindCallbackListener;
import com.tortetro.sdkcore.util.LogUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class BindMobileRequest extends Bind {

    public BindMobileRequest() {
        super();
        TAG = "BindMobileRequest";
    }

    /**
     * 绑定手机号
     *
     * @param mobile
     * @param validateCode
     * @param callback
     */
    public void bindMobile(String mobile, String validateCode, final BindCallbackListener callback) {
        AlbeDexManager.bindPhoneBySMS(context, mobile, validateCode, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String resultJson, String[] args, String errMsg) {
                if (success) {
                    try {
                        LogUtil.d("TAG", "bindMobile result is " + resultJson);
                        JSONObject j = new JSONObject(resultJson);
                        int msgcode = j.getInt("msgcode");
                        // Mapping: 1 gives 4, 13126 gives 10, 54070 gives 14, 54067 gives 18,
                        // 54069 gives 19, and any other code gives 20. The same 54067 maps to 13
                        // in getMobileCode, so the meaning of a status depends on which request
                        // produced it.
                        switch (msgcode) {
                            case 1:
                                //绑定手机号成功
                                callback.onResult(4);
                                break;
                            case 13126://未登陆
                                callback.onResult(10);
                                break;
                            case 54070:
                                callback.onResult(14);
                                break;
                            case 54067:
                                callback.onResult(18);
                                break;
                            case 54069:
                                callback.onResult(19);
                                break;
                            default:
                                callback.onResult(20);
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
