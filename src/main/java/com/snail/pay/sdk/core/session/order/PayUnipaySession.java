/*
 * Builds the phone-bill order request: buildParams starts from PaySession's shared order
 * parameters and adds the device's phone number as mobileno, getRequestUrl targets /order/unipay
 * on the imprest host, and getCurrentClass names Order as the reply type.
 */
package com.snail.pay.sdk.core.session.order;

import android.content.Context;

import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.PaySession;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.SnailUtil;

/**
 * 联通话费下单
 */
public class PayUnipaySession extends PaySession<Order> {
	/**
	 * Kept only so buildParams can read the phone number.
	 */
	private Context context;

	public PayUnipaySession(OnFinishListener<Order> finishListener, Context context) {
		super(finishListener);
		this.context = context;
	}

	@Override
	public String getLable() {
		return "联通话费下单";
	}

	@Override
	public Class<Order> getCurrentClass() {
		return Order.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = orderParams();
		params.put("mobileno", SnailUtil.getPhoneNumber(context));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/order/unipay";
	}
}
