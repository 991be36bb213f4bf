/*
 * Receives the WeChat SDK's callback for a payment. It builds the SDK handle from the appid in the
 * cached order payment parameters and passes the launching intent to it. In onResp it turns the
 * pay result into a result code and message in DataCache, then opens the payment result page
 * through BillingActivity.
 */
package com.cyrorel.cashier.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrorel.cashier.BillingActivity;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.page.PaymentResultPage;
import com.cyrorel.cashier.utils.T;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String response = DataCache.getInstance().orderPaymentParams;
		JSONObject object;
		try {
			object = new JSONObject(response);
			String merchantId = object.getString("appid");
			// If the cached parameters are not valid JSON or have no appid, api stays null and no
			// callback is ever handled.
			api = WXAPIFactory.createWXAPI(this, merchantId);
			api.handleIntent(getIntent(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for any later read of the intent.
		setIntent(intent);
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		int code = resp.errCode;

		// 5: pay response from WeChat
		if (resp.getType() == 5) {
			// finish() runs before the error code is checked, so the activity closes on every pay
			// response, including the -1 case that only shows a toast.
			finish();
			int resultCode = 0;
			String resultMessage = null;

			if (code == 0) {
				// Only code 0 gives resultCode 1; cancel and every other error keep 0.
				resultCode = 1;
				resultMessage = "支付成功";
			} else if (code == -1) {
				T.shortShow(this, "请求微信支付失败，请确认微信是否已登录或其它异常状态!");
				// Returning here skips DataCache and the result page, so a -1 result opens no
				// result page.
				return;
			} else if (resp.errCode == -2) {
				resultCode = 0;
				resultMessage = "取消支付";
			} else {
				resultCode = 0;
				resultMessage = resp.errStr;
			}

			DataCache.getInstance().resultCode = resultCode;
			DataCache.getInstance().resultMessage = resultMessage;
			BillingActivity.startPage(PaymentResultPage.class);
		}
	}
}
