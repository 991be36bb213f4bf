/*
 * Hosts one payment fragment chosen at launch. It closes at once when no import parameters are
 * cached. Otherwise it applies fullscreen and the cached orientation, then starts OrderFragment
 * for intent data "TO_ORDER" or the fragment mapped from the cached platform id. An unmapped
 * platform shows an alert. Dismissing that alert, or backing out until the fragment stack is
 * empty, reports finishPayProcess(2).
 */
package com.snail.pay.sdk.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.pay.sdk.fragment.common.OrderFragment;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;

public class PaymentContainerActivity extends PayBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.i("PaymentContainerActivity", "PaymentContainerActivity Process id****" + Process.myPid());
		super.onCreate(savedInstanceState);
		// Everything below reads importParams, so the activity finishes before building any UI.
		if (RechargeDataCache.getInstance().importParams == null) {
			this.finish();
		} else {
			int screenStatus = RechargeDataCache.getInstance().importParams.orientation;

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

            WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// The cached orientation value is passed to setRequestedOrientation unchanged.
			setRequestedOrientation(screenStatus);
			String order = getIntent().getDataString();
			PayBaseFragment paymentFragment;
			if (order != null && "TO_ORDER".equals(order)) {
				paymentFragment = new OrderFragment();
			} else {
				int platformId = RechargeDataCache.getInstance().paymentParams.platformId;
				paymentFragment = SDKUtil.getFragmentForPlatformId(platformId);
			}
			// A null fragment means the platform id has no mapping; the alert's button reports 2
			// and closes the activity.
			if (paymentFragment == null) {
				final Context activity = this;
				AlertUtil.show(this, "暂不支持该充值方式", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PaymentListener.finishPayProcess(2);
						if (((FragmentActivity) activity) != null)
							((FragmentActivity) activity).finish();

					}
				});

			} else {
				this.startFragment(paymentFragment);
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super pops a fragment first, so a size of 0 means the last one just left.
		if (this.getFragmentBackStackSize() == 0) {
			PaymentListener.finishPayProcess(2);
		}
	}

}
