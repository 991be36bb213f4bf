/*
 * Handles taps on payment-channel grid items. If no account is cached, it asks the registered
 * login handler to log in and replays the tap once an account name arrives. Otherwise it fills a
 * fresh PaymentParams in the shared RechargeDataCache from the tapped Platform and opens
 * PaymentContainerActivity. It also registers a finish callback that passes the payment result to
 * finishPay.
 */
package com.snail.pay.sdk.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.base.PlatformBaseFragment;
import com.snail.pay.sdk.listener.LoginListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

public class StorePlatform extends PlatformBaseFragment implements AdapterView.OnItemClickListener {

	private static String TAG = "SNAILSDK_" + StorePlatform.class.getSimpleName();
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Routes grid taps to onItemClick below; gridView is used only after
		// super.onActivityCreated has run.
		gridView.setOnItemClickListener(this);
	}
	

	@Override
	public void onItemClick(final AdapterView<?> savedParent, final View savedView, final int savedPosition, final long savedId) {
		// An empty or null account means nobody is logged in yet, so the tap is held back until
		// login supplies a name.
		if (TextUtils.isEmpty(RechargeDataCache.getInstance().importParams.account)) {
			// 尝试触发登录，登录成功后，重复当前行为。
			PaymentCenterListener.loginProcess(_mContext, new LoginListener() {
				
				@Override
				public void setAccountName(String account, String loginInfo) {
					super.setAccountName(account, loginInfo);
					// super.setAccountName stores the account first, so the replayed tap passes
					// the check above instead of looping into login; an empty name drops the tap.
					if (!TextUtils.isEmpty(account)) {
						onItemClick(savedParent, savedView, savedPosition, savedId);
					}
				}
			});
			return;
		}
		
		Platform platform = platforms.get(savedPosition);
		LogUtil.i(TAG, String.format("渠道 —— %s id：%d", platform.getName(), platform.getPlatformId()));
		int platformId = platform.getPlatformId();
		
		// A new PaymentParams on each tap, so fields from an earlier channel do not carry over;
		// remember_platform_id keeps the chosen id separately.
		RechargeDataCache.getInstance().paymentParams = new PaymentParams();
		RechargeDataCache.getInstance().remember_platform_id = platformId;
		RechargeDataCache.getInstance().paymentParams.platformId = platformId;
		RechargeDataCache.getInstance().paymentParams.platformName = platform.getName();
		RechargeDataCache.getInstance().paymentParams.platformTelephone = platform.getPlatformTelephone();
		RechargeDataCache.getInstance().paymentParams.extra = platform.getExtra();
		RechargeDataCache.getInstance().paymentParams.platPosition = savedPosition;
		Intent intent = new Intent();
		intent.setClass(_mContext, PaymentContainerActivity.class);
		startActivity(intent);
		// The finish listener is a single static slot, so this replaces whatever handler was
		// registered before.
		PaymentListener.setOnFinishListener(new PaymentListener.OnFinishListener() {
			
			@Override
			public void finishPayProcess(int action) {
				finishPay(action);
			}
		});
		_mContext.overridePendingTransition(ResUtil.getAnimId("snailpay_empty"), ResUtil.getAnimId("snailpay_empty"));
	}

}
