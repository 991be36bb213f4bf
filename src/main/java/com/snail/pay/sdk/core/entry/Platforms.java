/*
 * Turns a pay-platform list response into Platform objects. It accepts two shapes: a "payStates"
 * array of JSON object strings, or a "list" object holding a header array and data rows. Results
 * go into payStates, which is cleared on every call. In the table shape, rows marked as entries
 * become top-level items and each row's content names the rows to attach as its sub-platforms. Any
 * failure is logged and rethrown as a JSONException carrying the message.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Platforms extends BaseEntry {
	private int version;
	private List<Platform> payStates = new ArrayList<Platform>();
	private String TAG = "SNAILSDK_PayStates";

	@Override
	public void parseEntry(byte[] results, Header[] headers) throws JSONException {

		try {
			super.parseEntry(results, headers);
			// Cleared before the isOk check, so a response that is not ok leaves an empty list.
			payStates.clear();
			if (isOk()) {
				if (jsonObject.has("version")) {
					this.setVersion(jsonObject.getInt("version"));
				}
				if (jsonObject.has("payStates")) {
					JSONArray payStates = jsonObject.getJSONArray("payStates");
					for (int i = 0; i < payStates.length(); i++) {
						Platform payState = new Platform(payStates.getString(i));
						// The disabled check uses the platform id already chosen, which may have
						// been picked at random from several.
						if (!SnailPayUtil.platformDisabled(payState.getPlatformId())) {
							this.payStates.add(payState);
						}
					}
				} else if (jsonObject.has("list")) {
					JSONObject list = jsonObject.getJSONObject("list");
					if (list.has("header") && list.has("data")) {
						JSONArray header = list.getJSONArray("header");
						JSONArray datas = list.getJSONArray("data");
						for (int i = 0; i < datas.length(); i++) {
							Platform payState = new Platform(header, datas.getJSONArray(i));
							// Only rows with cIsEntry "1" are listed, yet every row's content is
							// still scanned below.
							if (payState.getIsEntry()) {
								this.payStates.add(payState);
							}
							// content must parse as a JSON array of objects that each have iId;
							// any failure here aborts the whole parse through the catch.
							JSONArray subIds = new JSONArray(payState.content);
							for (int j = 0; j < subIds.length(); j++) {
								int id = subIds.getJSONObject(j).getInt("iId");
								// A fresh Platform is built for each candidate row, and the first
								// row whose iId matches is attached. Sub-platforms are therefore
								// separate objects that make their own random id pick. For
								// example, 3 rows each naming 2 ids can cost up to 3×2×3
								// constructions.
								for (int k = 0; k < datas.length(); k++) {
									Platform ps = new Platform(header, datas.getJSONArray(k));
									if (id == ps.getId()) {
										payState.getSubPlatforms().add(ps);
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * Returns the live list; the next parseEntry clears it in place.
	 */
	public List<Platform> getPayStates() {
		return payStates;
	}

	public void setPayStates(List<Platform> payStates) {
		this.payStates = payStates;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

}
