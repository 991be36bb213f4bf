/*
 * Queries the cashier host for the state of the order whose number is cached in the payment
 * parameters, and reduces the reply to one success flag.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONObject;

public class OrderQuerySession extends HttpSession {

	public OrderQuerySession() {
		String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/payment/order/query", host);
		setAddress(address);

		// HttpsConfig.run is called only when the cache's isIgnoreSSL flag is set.
		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}
		
		String orderNo = DataCache.getInstance().paymentParams.orderno;
		addParam("orderNo", orderNo);
	}

	public static class Response extends BaseResponse {
		private Boolean isSuccess;

		public Response(String response) {
			super(response);
			// Starts false, so a non-1 code, a missing data, paymentOrder or state key, or a parse
			// error all report failure.
			isSuccess = false;
			try {
				if (getCode() == 1) {
					JSONObject jsObj = new JSONObject(response);
					if (jsObj.has("data")) {
						JSONObject dataObj = jsObj.getJSONObject("data");
						if (dataObj.has("paymentOrder")) {
							JSONObject paymentOrder = dataObj.getJSONObject("paymentOrder");
							if (paymentOrder.has("paymentState") && paymentOrder.has("imprestState")) {
								// Success needs both paymentState and imprestState to equal "1";
								// for example, paymentState 1 with imprestState 0 stays false.
								if (paymentOrder.getString("paymentState").equals("1") && paymentOrder.getString("imprestState").equals("1")) {
									isSuccess = true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public Boolean isQuerySuccess() {
			return isSuccess;
		}
	}

}
