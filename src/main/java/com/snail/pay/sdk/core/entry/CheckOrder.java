/*
 * Reads the payment and top-up states of an order from a JSON reply.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.sdk.core.entry.BaseEntry;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrder extends BaseEntry {
	private String payState;
	private String imprestState;

	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		// Parses the body itself instead of calling the base parseEntry, so it sets headers,
		// result and jsonObject directly and reads the states without any success check.
		try {
			this.headers = headers;
			String result = new String(response, "UTF-8");
			setResult(result);
			jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				if (jsonObject.has("payState")) {
					setPayState(jsonObject.getString("payState"));
				}
				if (jsonObject.has("imprestState")) {
					setImprestState(jsonObject.getString("imprestState"));
				}
			}
		} catch (Exception e) {
			// Decoding or JSON errors are rethrown as JSONException, not logged.
			throw new JSONException(e.getMessage());
		}
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getImprestState() {
		return imprestState;
	}

	public void setImprestState(String imprestState) {
		this.imprestState = imprestState;
	}
	
}
