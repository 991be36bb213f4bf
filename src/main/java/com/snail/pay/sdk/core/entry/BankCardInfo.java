/*
 * Parses a bank-card payment reply into an amount, an account number and an ordered set of form
 * fields. The server sends two parallel "|"-separated lists, refname holding field names and
 * reference holding visibility flags; parseEntry pairs them by index into CardInfo entries kept in
 * insertion order, and a View can later be attached to each entry through setView.
 */
package com.snail.pay.sdk.core.entry;

import android.text.TextUtils;
import android.view.View;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONException;

public class BankCardInfo extends BaseEntry {
	private String TAG = "SNAILSDK_BankCardInfo";
	private BigDecimal amount;
	private String accountNum;
	private String reference;
	private String refname;
	private String[] references;
	private String[] refnames;
	/**
	 * Keyed by field name in the order the server lists them; an existing key is never replaced,
	 * so the first occurrence of a name wins.
	 */
	private LinkedHashMap<String, CardInfo> infos = new LinkedHashMap<String, BankCardInfo.CardInfo>();
	
	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			super.parseEntry(response, headers);
			LogUtil.i(TAG, String.format("返回数据 — %s", getResult()));
			if (isOk()) {
				if (jsonObject.has("amount")) {
					// BigDecimal.valueOf uses the double's shortest decimal form, so 12.5 becomes
					// 12.5 rather than a long binary expansion.
					setAmount(BigDecimal.valueOf(jsonObject.getDouble("amount")));
				}
				if (jsonObject.has("accountNum")) {
					setAccountNum(jsonObject.getString("accountNum"));
				}
				if (jsonObject.has("reference")) {
					reference = jsonObject.getString("reference");
				}
				if (jsonObject.has("refname")) {
					refname = jsonObject.getString("refname");
				}
				// A value without "|" splits into a single field, so a single-field response
				// still builds one entry.
				if (!TextUtils.isEmpty(getReference())) {
					references = jsonObject.getString("reference").split("\\|");
				}
				if (!TextUtils.isEmpty(getRefname())) {
					refnames = jsonObject.getString("refname").split("\\|");
				}
				// Lists of unequal length build no entries at all. Example: reference "1|1|0" with
				// refname "cardno|ip|pwd" gives cardno shown, ip hidden because it is always
				// forced off, and pwd hidden because its flag is not "1".
				if (references != null && refnames != null && references.length == refnames.length) {
					for (int i = 0; i < refnames.length; i++) {
						String key = refnames[i];
						boolean isShow = "1".equals(references[i]);
						if ("idtype".equals(key) || "ip".equals(key) || "saleaddr".equals(key)) {
							isShow = false;
						}
						if (!infos.containsKey(key)) {
							CardInfo info = new CardInfo(key, isShow);
							infos.put(key, info);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getRefname() {
		return refname;
	}

	public String getReference() {
		return reference;
	}

	public LinkedHashMap<String, CardInfo> getInfos() {
		return infos;
	}

	public class CardInfo {
		/**参数名**/
		private String refname;
		/**view**/
		private View view;
		/**是否显示**/
		private boolean isShow;
		
		public CardInfo (String refname, boolean isShow) {
			this.refname = refname;
			this.isShow = isShow;
		}
		
		public String getRefname() {
			return refname;
		}
		public void setRefname(String refname) {
			this.refname = refname;
		}
		public boolean isShow() {
			return isShow;
		}
		public void setShow(boolean isShow) {
			this.isShow = isShow;
		}
		public View getView() {
			return view;
		}
		public void setView(View view) {
			this.view = view;
		}
	}
}
