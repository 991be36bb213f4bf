/*
 * Asks the imprest host's /bankcard path about a bank card. It sends the access parameters plus
 * platform id, mobile number and card number from the cached PaymentParams, and yields a
 * BankCardInfo.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.BankCardInfo;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 语音支付: the fields a bank card still needs
 */
public class BankCardInfoSession extends PaySession<BankCardInfo> {

	public BankCardInfoSession(OnFinishListener<BankCardInfo> finishListener) {
		super(finishListener);
	}

	@Override
	public String getLable() {
		return "银行卡信息";
	}

	@Override
	public Class<BankCardInfo> getCurrentClass() {
		return BankCardInfo.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = accessParams();
		params.put("platformId", String.valueOf(paymentParams().platformId));
		params.put("mobileno", paymentParams().mobileno);
		params.put("bankcardno", paymentParams().bankcardno);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/bankcard";
	}
}
