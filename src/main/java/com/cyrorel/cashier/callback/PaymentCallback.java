package com.cyrorel.cashier.callback;

/**
 * 对外的支付回调接口，用来接收支付结果
 */
public interface PaymentCallback {
    /**
     * 支付回调接口
     *
     * @param paramInt 结果码
     * @param res      回调参数
     */
    void onPaymentCallback(int paramInt, String res);
}
