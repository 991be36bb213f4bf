package com.cyrorel.cashier.alipay;

/**
 * Alipay result string: resultStatus={..};result={..};memo={..}; the pay SDK's parser.
 */
public class PayResult extends com.snail.pay.sdk.core.alipay.PayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }
}
