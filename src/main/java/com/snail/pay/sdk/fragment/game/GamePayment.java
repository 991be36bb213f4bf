/*
 * Entry activity for the in-game payment flow. It goes fullscreen and ends the pay process with
 * code 2 when no import parameters are cached. Otherwise it applies the requested orientation and
 * chooses the first fragment. A "TO_ORDER" data string opens the order screen; otherwise the
 * cached platform id picks that platform's fragment, falling back to the platform list. Backing
 * out of the last fragment also reports code 2.
 */
package com.snail.pay.sdk.fragment.game;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.pay.sdk.fragment.common.OrderFragment;
import com.snail.pay.sdk.listener.PaymentListener;

public class GamePayment extends PayBaseFragmentActivity {
	/**
	 * 1 for landscape, 0 for portrait; stays 0 for any other configuration.
	 */
	private int currentOrientation;// 记录当前方向

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RechargeDataCache cache = RechargeDataCache.getInstance();

		if (cache.importParams == null) {
			this.finish();
			PaymentListener.finishPayProcess(2);
		} else {
            int mOrientation = cache.importParams.orientation;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                currentOrientation = 1;
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                currentOrientation = 0;
            }

            setRequestedOrientation(mOrientation);
            // When the current orientation already equals the requested value, onCreate returns
            // here and no fragment is started on this pass.
            if (currentOrientation == mOrientation) {
                return;
            }
            String deepLink = getIntent().getDataString();
            if (deepLink != null && "TO_ORDER".equals(deepLink)) {
                startFragment(new OrderFragment());
            } else {
                PayBaseFragment fragment = new GamePlatform();
                // Only a positive platform id selects a platform-specific fragment; missing params
                // or an id of 0 keep the platform list.
                if (RechargeDataCache.getInstance().paymentParams != null && RechargeDataCache.getInstance().paymentParams.platformId > 0) {
                    fragment = SDKUtil.getFragmentForPlatformId(
                            RechargeDataCache.getInstance().paymentParams.platformId);
                }
                if (fragment == null) {
                    fragment = new GamePlatform();
                }
			    startFragment(fragment);
		    }
        }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Checked after super, so the popped fragment is already gone. An empty stack means the
		// user has left the flow.
		if (getFragmentBackStackSize() == 0) {
			PaymentListener.finishPayProcess(2);
		}
	}

}
