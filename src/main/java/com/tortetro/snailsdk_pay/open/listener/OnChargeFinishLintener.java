/*
 * Receives the status code when a charge flow finishes.
 */
package com.tortetro.snailsdk_pay.open.listener;

public interface OnChargeFinishLintener {
	/**
	 * These two constants name the status values 1 and 2 for comparison with statusCode.
	 */
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILURE = 2;

	void finishPayProcess(int statusCode);
}
