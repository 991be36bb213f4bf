package com.tortetro.snailsdk_pay.open;

import android.app.Activity;
import android.content.Context;

import com.snail.pay.sdk.ChargeParams;
import com.snail.pay.sdk.SnailDirectPay;
import com.snail.pay.sdk.core.PayService;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.entry.Platforms;
import com.snail.pay.sdk.listener.LoginListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.sdk.core.SDKType;
import com.tortetro.snailsdk_pay.open.listener.GetPlatformsLintener;
import com.tortetro.snailsdk_pay.open.listener.InitChargeSdkLintener;
import com.tortetro.snailsdk_pay.open.listener.OnChargeFinishLintener;
import com.tortetro.snailsdk_pay.open.model.ChargePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the direct-pay library for listing charge platforms, initialising charging and opening the
 * charge screen. Results come back through the package's own listener types. Platform data is
 * copied into ChargePlatform models so callers receive no library entry types. Charge status codes
 * are forwarded unchanged.
 */
public class SnailPaySdk {
	public static final int UPMP_REQUEST_CODE = 10;

	public static void getChargePlatforms(Activity act,
			final GetPlatformsLintener l) {

		// On success each Platform is copied field by field (id, name, image name, new flag) into
		// a ChargePlatform, in the order getPayStates returns them. On failure the message is
		// passed through.
		SnailDirectPay.getPlatforms(act, new PayService.OnRequestListener<Platforms>() {

			@Override
			public void onSuccess(Platforms entry) {
				List<ChargePlatform> chargePlatforms = new ArrayList<ChargePlatform>();
				for (Platform platform : entry.getPayStates()) {
					ChargePlatform chargePlatform = new ChargePlatform();
					chargePlatform.setPlatformId(platform.getPlatformId());
					chargePlatform.setName(platform.getName());
					chargePlatform.setImageName(platform.getImageName());
					chargePlatform.setNew(platform.getIsNew());
					chargePlatforms.add(chargePlatform);
				}
				l.onSuccess(chargePlatforms);
			}

			@Override
			public void onFailed(String message) {
				l.onFailed(message);
			}
		});
	}

	/**
	 * Only the account is taken from the caller; the orientation is fixed at 1 and the SDK type at
	 * STORE, and the init listener goes straight to the library.
	 */
	public static void initChargeSdk(Activity act, String accessid, String accesstype,
			String account, final InitChargeSdkLintener lintener) {
		ChargeParams chargeParams = new ChargeParams();
		chargeParams.setAccount(account);
		chargeParams.setOrientation(1);
		SnailDirectPay.initCharge(act, accessid, accesstype, SDKType.STORE,
				chargeParams, lintener);
	}

	public static void toChargeActivity(Activity act, int platformId,
			int leastCharge, final OnChargeFinishLintener listener) {
		// The library's finish callback is adapted so only the status code reaches the caller's
		// listener.
		SnailDirectPay.toChargeActivity(act, platformId, leastCharge,
				new PaymentCenterListener.OnFinishListener() {

					@Override
					public void loginProcess(Context context, LoginListener loginListener) {

					}

					@Override
					public void finishPayProcess(int statusCode) {
						listener.finishPayProcess(statusCode);
					}
				});
	}

}
