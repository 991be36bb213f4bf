/*
 * Holds an order either parsed from the order-creation response or built directly from values the
 * caller already has. In both cases the order number, amount, account and payment parameters come
 * out through the getters. Currency and payUrl are set only by parsing.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单返回的订单
 */
public class Order extends BaseEntry {
	private String TAG = "SNAILSDK_Order";

	private ImprestOrder imprestOrder;
	private Passport passport;
	private Currency currency;
	private String payUrl;
	private String paymentParams;

	public Order() {
	}

	/** An order the caller already holds (pay by confirm); extra is its payment params. */
	public Order(String extra, String account, int platformId, String orderNo, Double money) {
		imprestOrder = new ImprestOrder(orderNo, money);
		passport = new Passport(account);
		paymentParams = extra;
	}

	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			super.parseEntry(response, headers);
			// Each section is read only if present, so a missing section keeps the field's earlier
			// value.
			if (isOk()) {
				JSONObject order = jsonObject.optJSONObject("imprestOrder");
				if (order != null) {
					// optDouble gives NaN when money is missing or not numeric, and it is boxed
					// into the Double.
					imprestOrder = new ImprestOrder(order.optString("orderNo"), order.optDouble("money"));
				}
				JSONObject account = jsonObject.optJSONObject("passport");
				if (account != null) {
					passport = new Passport(account.optString("account"));
				}
				JSONObject money = jsonObject.optJSONObject("currency");
				if (money != null) {
					currency = new Currency(money.optString("name"));
				}
				// A null default, not an empty string, so callers can test for a missing payUrl.
				payUrl = jsonObject.optString("payUrl", null);
				if (jsonObject.has("paymentParams")) {
					// get(...).toString() keeps a nested object as JSON text and a string value as
					// its own text.
					paymentParams = jsonObject.get("paymentParams").toString();
				}
			}
		} catch (Exception e) {
			// Any failure is logged and rethrown as a JSONException with the same message.
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	public ImprestOrder getImprestOrder() {
		return imprestOrder;
	}

	public Passport getPassport() {
		return passport;
	}

	public Currency getCurrency() {
		return currency;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getPaymentParams() {
		return paymentParams;
	}

	public class ImprestOrder {
		private String orderNo;
		private Double money;

		public ImprestOrder(String orderNo, Double money) {
			this.orderNo = orderNo;
			this.money = money;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public Double getMoney() {
			return money;
		}
	}

	public class Passport {
		private String account;

		public Passport(String account) {
			this.account = account;
		}

		public String getAccount() {
			return account;
		}
	}

	public class Currency {
		private String name;

		public Currency(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
