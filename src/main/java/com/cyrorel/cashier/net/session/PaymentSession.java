/*
 * Builds the cashier request for the wap jsonp payment path from the cached payment parameters,
 * and parses the payment reply. The constructor sets the address, then normal adds each parameter
 * and chooses the sign. Response gathers the data message and code, the order creation time, a pay
 * URL and the QR payment parameters. When data is absent, it falls back to the base response's
 * code and message.
 */
package com.cyrorel.cashier.net.session;

import android.text.TextUtils;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingEncode;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSession extends HttpSession {

	public PaymentSession() {
		String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/wap/api/jsonp", host);

		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}

		setAddress(address);

		PaymentParams paraData = DataCache.getInstance().paymentParams;
		normal(paraData);
	}

	private void normal(PaymentParams paraData) {
		addParam("orderno", paraData.orderno);
		addParam("merchantid", paraData.merchantid);
		addParam("money", paraData.money);
		addParam("platformid", paraData.platformid+"");
		addParam("bankcd", paraData.bankcd);
		addParam("payexpired", paraData.payexpired);
		addParam("clientip", paraData.clientip);
		addParam("productname", paraData.productname);
		addParam("backendurl", paraData.backendurl);
		addParam("fontendurl", paraData.fontendurl);
		addParam("gameid", paraData.gameid);
		addParam("account", paraData.account);
		addParam("imprestmode", paraData.imprestmode);
		addParam("mode", paraData.mode);
		addParam("showhead", paraData.showhead);
		addParam("aid", paraData.aid);
		addParam("ext", paraData.ext);
		
		// isRechargeTTB decides whether the sign is computed through CommonUtil.sign from the
		// parameters or taken from the precomputed sign as supplied.
		if(DataCache.getInstance().isRechargeTTB){
			addParam("sign", CommonUtil.sign(paraData));
		}else{
			addParam("sign", paraData.sign);
		}
	}
	
	private String sign(PaymentParams paraData) {
		StringBuilder strBuilder = new StringBuilder();

		Map<String, String> paramsMap = new TreeMap<String, String>();
		
		if (paraData.orderno != null) {
			paramsMap.put("orderno", paraData.orderno);
		}

		if (paraData.merchantid != null) {
			paramsMap.put("merchantid", paraData.merchantid);
		}

		if (paraData.money != null) {
			paramsMap.put("money", paraData.money);
		}
		
		if (paraData.clientip != null) {
			paramsMap.put("clientip", paraData.clientip);
		}
		
		if (paraData.productname != null) {
			paramsMap.put("productname", paraData.productname);
		}
		
		if (paraData.backendurl != null) {
			paramsMap.put("backendurl", paraData.backendurl);
		}
		
		if (paraData.fontendurl != null) {
			paramsMap.put("fontendurl", paraData.fontendurl);
		}
		
		if (paraData.gameid != null) {
			paramsMap.put("gameid", paraData.gameid);
		}
		
		if (paraData.account != null) {
			paramsMap.put("account", paraData.account);
		}
		
		if (paraData.aid != null) {
			paramsMap.put("aid", paraData.aid);
		}
		
		if (paraData.ext != null) {
			paramsMap.put("ext", paraData.ext);
		}
		
		if (paraData.imprestmode != null) {
			paramsMap.put("imprestmode", paraData.imprestmode);
		}
		
		for (String key : paramsMap.keySet()) {
			strBuilder.append(key);
			strBuilder.append(paramsMap.get(key));
		}

		strBuilder.append(paraData.key);

		String param = strBuilder.toString();
		
		if (DataCache.getInstance().isSandbox) {
			LogUtil.d("@CyroRel.", "origin:" + param);
		}

		return BillingEncode.MD5(param);
	}

	public static class Response extends BaseResponse {
		
		private String dataMessage ;
		private int dataCode;
		private long createDate;
		private String paymentParams;
		private String paramCode;
		private String tenPayUrl;
		private String qrUrl;

		public Response(String response) {
			super(response);
			// Defaults: an empty message, and paramCode fail until a code is read from
			// paymentParams.
			dataMessage="";
			paramCode="fail";

			try {
				// A null or empty reply yields dataCode 0 and the localized unknown-error text
				// instead of being parsed.
				if (TextUtils.isEmpty(response)) {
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
							// dataCode keeps its default of 0 when msgcode is absent.
							dataCode = dataObj.getInt("msgcode");
						}
						
						if(dataObj.has("paymentOrder")){
							JSONObject paymentOrderObj = dataObj.getJSONObject("paymentOrder");
							if(paymentOrderObj.has("createDate")){
								createDate = paymentOrderObj.getLong("createDate");
							}
						}
						
						if(dataObj.has("payUrl")){
							tenPayUrl = dataObj.getString("payUrl");
						}
						
						if(dataObj.has("paymentParams")){
							// paymentParams is first stored as text and then read again as an
							// object. If it is not a JSON object, getJSONObject throws, the catch
							// keeps that text, and paramCode stays fail.
							paymentParams = dataObj.getString("paymentParams");
							JSONObject qrObj = dataObj.getJSONObject("paymentParams");
							if(qrObj.has("code")){
								paramCode = qrObj.getString("code");
								// code_url is read only when code is present, so qrUrl stays null
								// otherwise.
								if(qrObj.has("code_url")){
									qrUrl = qrObj.getString("code_url");
								}
							}
						}
					}else{
						
						// Without a data object, the top-level code and message from the base
						// response are used.
						dataCode = getCode();
						dataMessage = getMessage();
					}
				}
			} catch (JSONException e) {
				// A parse error keeps whatever fields were set before it.
				e.printStackTrace();
			}

		}
		
		public int getDataCode(){
			return dataCode;
		}
		public String getDataMessage(){
			return dataMessage;
		}
		
		public String getPaymentParams(){
			return paymentParams;
		}
		
		public long getCreateDate(){
			return createDate;
		}
		
		public String getParamsCode(){
			return paramCode;
		}
		
		public String getQRUrl(){
			return qrUrl;
		}
		
		public String getTenPayUrl(){
			return tenPayUrl;
		}
	}

}
