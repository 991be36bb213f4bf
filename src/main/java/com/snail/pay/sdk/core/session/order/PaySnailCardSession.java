/*
 * Places an order paid with a one-card at the card host's /order/snailcard path. It sends the
 * common order fields plus the card number and password, and yields an Order.
 */
package com.snail.pay.sdk.core.session.order;

import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.PaySession;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 一卡通下单
 */
public class PaySnailCardSession extends PaySession<Order> {

	public PaySnailCardSession(OnFinishListener<Order> finishListener) {
		super(finishListener);
	}

	@Override
	public String getLable() {
		return "一卡通下单";
	}

	@Override
	public Class<Order> getCurrentClass() {
		return Order.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = orderParams();
		params.put("cardNo", paymentParams().cardNo);
		params.put("cardPassword", paymentParams().cardPassword);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return cardHost() + "/order/snailcard";
	}
}
