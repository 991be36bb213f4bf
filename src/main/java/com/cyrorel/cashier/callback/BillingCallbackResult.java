/*
 * Receives the result of one action; BillingCallback invokes it on the main thread.
 */
package com.cyrorel.cashier.callback;

/**
 * 透传模块调用的回调接口，用来接收返回结果，需要某种操作行为返回结果则必须实现该接口
 * 每种ACTION实现逻辑各自独立
 */
public interface BillingCallbackResult {
    public void onResult(int result, String action, String msg[]);
}
