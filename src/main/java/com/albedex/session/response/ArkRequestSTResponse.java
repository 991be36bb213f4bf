/*
 * Reads an ST value from data, plus error and error_description, each only if present and whatever
 * the result code. A failed reply can therefore still yield an ST string, and absent keys leave
 * empty strings.
 */
package com.albedex.session.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArkRequestSTResponse extends BaseResponse {

	String st = "";
	String error = "";
	String errorMessage = "";

	public ArkRequestSTResponse(String responseString) {
		super(responseString);
		try {
			JSONObject json = new JSONObject(responseString);
			if (json.has("data")) {
				st = json.getString("data");
			}
			if (json.has("error")) {
				error = json.getString("error");
			}
			if (json.has("error_description")) {
				errorMessage = json.getString("error_description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getST() {
		return st;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getError() {
		return error;
	}
}
