/*
 * Builds the cashier request for a phone card payment from the cached payment parameters plus card
 * number, card password and captcha, and parses the reply. The sign is computed through
 * CommonUtil.sign when isRechargeTTB is set; otherwise it is taken from the parameters. Response
 * gathers the data message, code and order creation time, or the base response's code and message
 * when data is absent.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.cyrorel.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCardPaymentSession extends HttpSession {

	public PhoneCardPaymentSession() {
		String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/wap/api/phonecard/dp/jsonp", host);

		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}
		
		setAddress(address);

		PaymentParams paraData = DataCache.getInstance().paymentParams;
		
		addParam("orderno", paraData.orderno);
		addParam("merchantid", paraData.merchantid);
		addParam("money", paraData.money);
		addParam("platformid", paraData.platformid+"");
		addParam("clientip", paraData.clientip);
		addParam("productname", paraData.productname);
		addParam("backendurl", paraData.backendurl);
		addParam("fontendurl", paraData.fontendurl);
		addParam("gameid", paraData.gameid);
		addParam("account", paraData.account);
		addParam("cardtype", paraData.cardtype);
		// Parameter names here differ from the cached fields: cardNo, cardPwd, and captchaValue,
		// which is filled from smscode.
		addParam("cardNo", paraData.cardno);
		addParam("cardPwd", paraData.cardpwd);
		addParam("captchaValue", paraData.smscode);
		addParam("imprestmode", paraData.imprestmode);
		addParam("mode", paraData.mode);
		addParam("showhead", paraData.showhead);
		// accountid comes from CommonUtil.getUUID rather than from the payment parameters.
		addParam("accountid", CommonUtil.getUUID());
		addParam("aid", paraData.aid);
		addParam("ext", paraData.ext);
		if(DataCache.getInstance().isRechargeTTB){
			addParam("sign", CommonUtil.sign(paraData));
		}else{
			addParam("sign", paraData.sign);
		}
	}

	public static class Response extends BaseResponse {
		
		private String dataMessage ;
		private int dataCode;
		private long createDate;

		public Response(String response) {
			super(response);
			dataMessage="";

			try {
				// A null or empty reply gives dataCode 0 and the localized unknown-error text
				// without parsing.
				if (response == null || response.equals("")) {
					dataCode = 0;
					dataMessage = ResUtil.getString("snailcashier_toast_error_unknown");
				}else{
					JSONObject jobj = new JSONObject(response);
					if (jobj.has("data")) {
						JSONObject dataObj = jobj.getJSONObject("data");
						
						if (dataObj.has("message")) {
							dataMessage = dataObj.getString("message");
						}

						if (dataObj.has("msgcode")) {
							// dataCode stays 0 when msgcode is absent, and createDate stays 0 when
							// paymentOrder or its createDate is missing.
							dataCode = dataObj.getInt("msgcode");
						}
						
						if(dataObj.has("paymentOrder")){
							JSONObject paymentOrderObj = dataObj.getJSONObject("paymentOrder");
							if(paymentOrderObj.has("createDate")){
								createDate = paymentOrderObj.getLong("createDate");
							}
						}
					}else{
						
						// Without data, the code and message fall back to the base response's
						// top-level values.
						dataCode = getCode();
						dataMessage = getMessage();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		public int getDataCode(){
			return dataCode;
		}
		public String getDataMessage(){
			return dataMessage;
		}

		public long getCreateDate(){
			return createDate;
		}
	}

}
