package com.tortetro.mobilesdk;

import com.tortetro.sdkcore.open.PayProcessListener;

/**
 * 支付流程监听器
 */
public abstract class OnPayProcessListener implements PayProcessListener {

    /**
     * 支付完成回调
     * @param result 标识支付结果的常量
     */
    public abstract void finishPayProcess(int result);

}
