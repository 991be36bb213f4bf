/*
 * Static relay for the payment result: the one registered OnFinishListener receives
 * finishPayProcess calls, and each registration replaces the last. Calls made before registration
 * are dropped.
 */
package com.snail.pay.sdk.listener;

public class PaymentListener {

	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILURE = 2;
	protected static OnFinishListener sOnFinishListener;
	
	public static void setOnFinishListener(OnFinishListener onFinishListener) {
		sOnFinishListener = onFinishListener;
	}
	
	public static void finishPayProcess(int action) {
		if (sOnFinishListener != null) {
			sOnFinishListener.finishPayProcess(action);
		}
	}

	public interface OnFinishListener {
		public void finishPayProcess(int action);
	}

}
