/*
 * Reads a game area's id and name from a server reply after the base class has parsed the JSON.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;

public class Area extends BaseEntry {
	private String TAG = "SNAILSDK_Area";
	private String areaId;
	private String areaName;
	
	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			super.parseEntry(response, headers);
			// Fields are read only from a successful reply; each keeps its prior value, null on a
			// new object, when absent or when the reply failed.
			if (isOk()) {
				if (jsonObject.has("areaId")) {
					setAreaId(jsonObject.getString("areaId"));
				}
				if (jsonObject.has("areaName")) {
					setAreaName(jsonObject.getString("areaName"));
				}
			}
		} catch (Exception e) {
			// Any failure, including the base parse, is logged and rethrown as JSONException
			// keeping only the message.
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
}
