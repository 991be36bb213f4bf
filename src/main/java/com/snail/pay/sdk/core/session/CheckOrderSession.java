/*
 * Checks one order's payment state by order number at the imprest host's /order/check path, and
 * yields a CheckOrder.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.CheckOrder;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 订单支付状态
 */
public class CheckOrderSession extends PaySession<CheckOrder> {
	private String orderNo;

	public CheckOrderSession(String orderNo, OnFinishListener<CheckOrder> finishListener) {
		super(finishListener);
		this.orderNo = orderNo;
	}

	@Override
	public String getLable() {
		return "订单状态";
	}

	@Override
	public Class<CheckOrder> getCurrentClass() {
		return CheckOrder.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = accessParams();
		params.put("orderNo", orderNo);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/order/check";
	}
}
