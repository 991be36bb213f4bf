package com.snail.sdk.core.listener;

/**
 * Result of a pay channel.
 */
public interface OnPlatformPayFinshListener {

	void onPaySuccess(int code, String msg);

	void onPayFailed(String msg);
}
