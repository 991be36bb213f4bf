/*
 * Places an order at the imprest host's /order/one path. It sends the common order fields plus the
 * bank code, transdata, mobile number and bank card number from the cached PaymentParams, and
 * yields an Order.
 */
package com.snail.pay.sdk.core.session.order;

import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.PaySession;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 下单
 */
public class PayOneSession extends PaySession<Order> {

	public PayOneSession(OnFinishListener<Order> finishListener) {
		super(finishListener);
	}

	@Override
	public String getLable() {
		return "下单";
	}

	@Override
	public Class<Order> getCurrentClass() {
		return Order.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = orderParams();
		params.put("bankcd", paymentParams().backcd);
		params.put("transdata", paymentParams().transdata);
		params.put("mobileno", paymentParams().mobileno);
		params.put("bankcardno", paymentParams().bankcardno);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/order/one";
	}
}
