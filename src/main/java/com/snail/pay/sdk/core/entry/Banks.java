/*
 * Parses the bank-list response into two lists, credit and debit, each Bank holding a code, an
 * image name and a display name.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡和储蓄卡的银行列表
 */
public class Banks extends BaseEntry {
	private String TAG = "SNAILSDK_Banks";

	private List<Bank> credit_banks = new ArrayList<Bank>();
	private List<Bank> debit_banks = new ArrayList<Bank>();

	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			super.parseEntry(response, headers);
			// The lists are filled only when the base parse reports success, and they stay empty
			// otherwise.
			if (isOk()) {
				read(jsonObject.optJSONArray("credit_banks"), credit_banks);
				read(jsonObject.optJSONArray("debit_banks"), debit_banks);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	private void read(JSONArray array, List<Bank> list) throws JSONException {
		// A missing array leaves its list empty rather than failing.
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject js = array.getJSONObject(i);
			// optString yields an empty string for a missing key, so a Bank never gets null fields
			// from here.
			list.add(new Bank(js.optString("bankcd"), js.optString("imageName"), js.optString("name")));
		}
	}

	public List<Bank> getCredit_banks() {
		return credit_banks;
	}

	public List<Bank> getDebit_banks() {
		return debit_banks;
	}

	public class Bank {
		private String bankcd;
		private String imageName;
		private String name;

		public Bank(String bankcd, String imageName, String name) {
			this.bankcd = bankcd;
			this.imageName = imageName;
			this.name = name;
		}

		public String getBankcd() {
			return bankcd;
		}

		public String getImageName() {
			return imageName;
		}

		public String getName() {
			return name;
		}
	}
}
