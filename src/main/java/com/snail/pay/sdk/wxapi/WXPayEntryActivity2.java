/*
 * Receives the result of a payment flow and turns it into a code and a message for the caller.
 * When the cached payment parameters carry platformId 224, the launching intent's data string is
 * parsed as a URL-encoded query holding a JSON response. Otherwise a WeChat IWXAPI is built from
 * the appid in the cached order response and dispatches the intent to onResp. Every result is
 * reported to the cached finish listener when one exists, or else broadcast as
 * PAY_RESULT_RECEIVER, and the activity then closes.
 */
package com.snail.pay.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity2 extends Activity implements IWXAPIEventHandler {

    private static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";
    private static final String TAG = SnailPayUtil.getLogTag(WXPayEntryActivity2.class);
    private IWXAPI api;
    /**
     * Read when the activity is created, from the shared RechargeDataCache; null means results are
     * sent as broadcasts.
     */
    private OnPlatformPayFinshListener finshListener = RechargeDataCache.getInstance().paymentParams.finshListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RechargeDataCache.getInstance().paymentParams.platformId == 224) {
            try {
                Intent i = this.getIntent();
                if (i != null) {
                    String data = i.getDataString();
                    handlePayResult(data);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "---------" + e.getMessage());
                notifyPayResult(-1, "支付失败.");
            }
        } else {
            try {
                // The appid is read from paymentParams.appid inside the JSON order response;
                // malformed JSON or a missing key throws and is reported as a failure.
                api = WXAPIFactory.createWXAPI(WXPayEntryActivity2.this,
                        new JSONObject(RechargeDataCache.getInstance().paymentParams.orderResponse)
                                .getJSONObject("paymentParams").getString("appid"));
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                LogUtil.e(TAG, "---------" + e.getMessage());
                notifyPayResult(-1, "支付失败.");
            }
        }
	}

    private void handlePayResult(String payResult) {
        Log.i(TAG, "handlePayResult, payResult = " + payResult);
        String message = getMessage(payResult);
        // Only the exact success message from getMessage maps to code 1; every other message,
        // including JSON error text, yields -1.
        int code = "完成支付".equals(message) ? 1 : -1;
        // With a listener, notifyPayResult reports and finishes; the broadcast below repeats
        // notifyPayResult's no-listener branch.
        if (finshListener != null) {
            notifyPayResult(code, message);
            return;
        }
        Intent intent = new Intent(PAY_RESULT_RECEIVER);
        intent.putExtra("message", message);
        intent.putExtra("platformId", RechargeDataCache.getInstance().paymentParams.platformId);
        intent.putExtra("code", code);
        sendBroadcast(intent);
        finish();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent current; only the WeChat path re-dispatches, since api stays
		// null on the 224 path.
		setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
	}
	
    private void notifyPayResult(int code, String message) {
        if (finshListener != null) {
            // Any positive code counts as success and goes to onPaySuccess with its message.
            if (code > 0) {
                finshListener.onPaySuccess(code, message);
            } else {
                finshListener.onPayFailed(message);
            }
        } else {
            Intent intent = new Intent(PAY_RESULT_RECEIVER);
            intent.putExtra("message", message);
            intent.putExtra("platformId", RechargeDataCache.getInstance().paymentParams.platformId);
            intent.putExtra("code", code);
            sendBroadcast(intent);
        }
        // Runs on both branches, so every reported result closes this activity.
        finish();
    }
	
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
	    Log.i(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5: WeChat pay response
		if (resp.getType() == 5) {
		    
			// errCode 0 reports code 1; -1 and -2 report fixed messages with code -1; any other
			// code reports errStr, or a generic failure text when errStr is null.
			if (resp.errCode == 0) {
                notifyPayResult(1, "完成支付");
			} else if (resp.errCode == -1) {
                notifyPayResult(-1, "微信提示 — 支付失败");
			    LogUtil.e(TAG,"签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常");
			} else if (resp.errCode == -2) {
                notifyPayResult(-1, "取消支付");
			} else {
                notifyPayResult(-1, resp.errStr == null ? "支付失败" : resp.errStr);
			}
		}

	}

	/**
	 * 
	 * 判断手Q支付 结果
	 */
	private String getMessage(String result) {
	    // The whole string is decoded here and the chosen response= pair is decoded again, so a
	    // payload encoded twice becomes readable JSON.
	    String s = URLDecoder.decode(result);
	    String rt_message = "支付失败";
		// Input without '&' is not split and returns the default failure message.
		if (s.contains("&")) {
			String[] resultArray = s.split("&");
			String response = "";
			for (int i = 0; i < resultArray.length; i++) {
				if (resultArray[i].contains("response=")) {
					response = URLDecoder.decode(resultArray[i]);
					break;
				}
			}
			if ("".equals(response)) {
			    return rt_message;
			}
			try {
				Log.i("@@@@@@@@@@!!!", response);
				LogUtil.i(TAG, "手Q支付 ——" + response);
				// Text after the first '=' is parsed as JSON;
				// response={"ret":0,"data":{"resultCode":0}} returns the success message.
				JSONObject jObject = new JSONObject(response.substring(response.indexOf("=") + 1));
				if (jObject.getInt("ret") == 0) {
					JSONObject data = jObject.getJSONObject("data");
					if (data.getInt("resultCode") == 0) {
					    return "完成支付";
					} else {
						rt_message = data.getString("retmsg");
						return rt_message;
					}
				} else {
					// A nonzero ret returns data.retmsg when data is present, else the default
					// failure message.
					if(jObject.has("data")){
						JSONObject data = jObject.getJSONObject("data");
						rt_message = data.getString("retmsg");
					}
					return rt_message;
				}
			} catch (JSONException e) {
				// The JSON error's own text becomes the message, which handlePayResult then
				// reports with code -1.
				rt_message = e.getMessage();
				return rt_message;
			}
		}
		return rt_message;
	}
	
}
