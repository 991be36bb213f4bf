/*
 * Parses the reply like BaseResponse and also records whether its code field equals "success";
 * text that is not a JSON object leaves the flag false.
 */
package com.cyrorel.cashier.net.base;

import org.json.JSONObject;

/**
 * 易宝 reply: success when code is "success".
 */
public class YibaoBaseResponse extends BaseResponse {

	private boolean yibaoSuccess;

	public YibaoBaseResponse(String jsonString) {
		super(jsonString);
		try {
			// optString returns an empty string when code is missing, so that case also reads as
			// not successful.
			yibaoSuccess = "success".equals(new JSONObject(jsonString).optString("code"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isYibaoSuccess() {
		return yibaoSuccess;
	}
}
