/*
 * Receives the result of a mobile QQ payment as the launching intent's data string and turns it
 * into a message plus a success or failure code. It then reopens PaymentContainerActivity. Next it
 * either calls the finish listener cached in RechargeDataCache or, when none is set, broadcasts
 * the result under the same action string TencentPayResultReceiver declares. Finally it closes
 * itself.
 */
package com.tortetro.cjg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentPayActivity extends Activity {
    private static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";
    private static final String TAG = SnailPayUtil.getLogTag(TencentPayActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // With no intent, nothing is reported and finish is never called, so the activity stays
        // open.
        if (i != null) {
            String data = i.getDataString();
            handlePayResult(data);
        }
    }

    private void handlePayResult(String payResult) {
        Log.i(TAG, "handlePayResult, payResult = " + payResult);
        String message = getMessage(payResult);
		int code;
		// Only the exact success text set by getMessage counts as success, so a server message or
		// JSON error text yields -1.
		if ("完成支付".equals(message)) {
			code = 1;
		} else {
			code = -1;
		}

        //创建启动Intent
        Intent startIntent = new Intent();
        startIntent.setClass(this, PaymentContainerActivity.class);
        startActivity(startIntent);

        OnPlatformPayFinshListener finshListener = RechargeDataCache.getInstance().paymentParams.finshListener;
        if (finshListener != null) {
            if (code >= 0) {
                finshListener.onPaySuccess(1, message);
            } else {
                finshListener.onPayFailed(message);
            }
        } else {
            Intent intent = new Intent(PAY_RESULT_RECEIVER);
            // These extra keys, "message" and "code", are the ones TencentPayResultReceiver reads.
            intent.putExtra("message", message);
            intent.putExtra("platformId", RechargeDataCache.getInstance().paymentParams.platformId);
            intent.putExtra("code", code);
            sendBroadcast(intent);
        }

        finish();
    }

    /**
     * Starts from the failure text and replaces it only when a "response=" pair holding JSON is
     * found. A string without "&" or without such a pair keeps the failure text.
     */
    private String getMessage(String result) {
        String rt_message = "支付失败";
        if (result != null) {
            // The whole string is decoded here and the chosen pair decoded again below, so a
            // doubly encoded response is unwrapped.
            result = URLDecoder.decode(result);
        }
        if (result != null && result.contains("&")) {
            String[] resultArray = result.split("&");
            String response = "";
            try {
                // the first "response=" part wins
                for (int i = 0; i < resultArray.length; i++) {
                    if (resultArray[i].contains("response=")) {
                        response = URLDecoder.decode(resultArray[i]);
                        break;
                    }
                }
                if ("".equals(response)) {
                    return rt_message;
                }

                Log.i("@@@@@@@@@@!!!", response);
                LogUtil.i(TAG, "手Q支付 ——" + response);
                // Everything after the first '=' is parsed. For example,
                // response={"ret":0,"data":{"resultCode":0}} gives the success text.
                JSONObject jObject = new JSONObject(response.substring(response.indexOf("=") + 1));
                if (jObject.getInt("ret") == 0) {
                    JSONObject subJsonObj = jObject.getJSONObject("data");
                    if (subJsonObj.getInt("resultCode") == 0) {
                        rt_message = "完成支付";
                    } else {
                        rt_message = subJsonObj.getString("retmsg");
                    }
                } else {
                    // A nonzero ret with no data object keeps the failure text.
                    if (jObject.has("data")) {
                        JSONObject errObj = jObject.getJSONObject("data");
                        rt_message = errObj.getString("retmsg");
                    }
                }

            } catch (JSONException e) {
                // Missing keys or malformed JSON make the exception text the message, which the
                // caller then treats as failure.
                rt_message = e.getMessage();
            }

        }
        return rt_message;
    }

}
