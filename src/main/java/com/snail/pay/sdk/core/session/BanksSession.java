/*
 * Fetches the bank list from the imprest host's /banks path for the cached platform id, sending
 * the access parameters, and yields Banks.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.Banks;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 快捷支付的银行列表
 */
public class BanksSession extends PaySession<Banks> {

	public BanksSession(OnFinishListener<Banks> finishListener) {
		super(finishListener);
	}

	@Override
	public String getLable() {
		return "银行列表";
	}

	@Override
	public Class<Banks> getCurrentClass() {
		return Banks.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = accessParams();
		params.put("platformId", String.valueOf(paymentParams().platformId));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/banks";
	}
}
