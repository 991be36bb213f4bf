package com.snail.pay.sdk.core.alipay;

/**
 * The Alipay result string: resultStatus={..};memo={..};result={..}. The cashier's parser serves
 * both SDKs.
 */
public class PayResult extends com.cyrorel.cashier.alipay.PayResult {

	public PayResult(String rawResult) {
		super(rawResult);
	}
}
