package com.tortetro.mobilesdk;

/**
 * 支付流程监听器
 */
public abstract class OnPayProcessListener {

    /**
     * 支付完成回调
     * @param result 标识支付结果的常量
     */
    public abstract void finishPayProcess(int result);

}
