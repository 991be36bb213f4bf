/*
 * Single success callback receiving a string; there is no failure callback.
 */
package com.snail.pay.sdk.listener;

public interface GetUserPayPlatIdListener {
	public void onSuccess(String ordersId);
}
