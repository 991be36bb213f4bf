/*
 * Holds one static handler that adds a login step to the payment finish callback. loginProcess and
 * finishPayProcess forward to that handler and do nothing until setOnFinishListener has been
 * called. Its slot is separate from PaymentListener's.
 */
package com.snail.pay.sdk.listener;

import android.content.Context;

public class PaymentCenterListener {

	protected static OnFinishListener sOnFinishListener;

	public static void setOnFinishListener(OnFinishListener onFinishListener) {
		sOnFinishListener = onFinishListener;
	}

	public interface OnFinishListener extends PaymentListener.OnFinishListener {
		void loginProcess(Context activity, LoginListener loginListener);
	}
	
	public static void loginProcess(Context activity, LoginListener loginListener) {
		if (sOnFinishListener != null) {
			sOnFinishListener.loginProcess(activity, loginListener);
		}
	}
	
	public static void finishPayProcess(int action) {
		if (sOnFinishListener != null) {
			sOnFinishListener.finishPayProcess(action);
		}
	}

}
