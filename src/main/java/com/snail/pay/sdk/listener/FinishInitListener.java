/*
 * Callback pair reporting whether initial configuration loading succeeded or failed.
 */
package com.snail.pay.sdk.listener;

public interface FinishInitListener {
	public void onSuccess();
	public void onFailed();		//基础配置信息获取失败（可恢复的异常，可重复请求）。
}
