/*
 * Static entry points that run a payment flow through the shared RechargeDataCache singleton.
 * initCharge copies a ChargeParams and fixed host names into the cache's importParams.
 * getPlatforms hands the request to PayService. toChargeActivity then finds a platform in the
 * cache's platforms list, fills paymentParams and starts PaymentContainerActivity. initCharge must
 * run first, because toChargeActivity ends the flow with finishPayProcess(2) when importParams is
 * null. setAccount and getAccount keep an account name under the key "account" in the engine
 * configuration, apart from the cache.
 */
package com.snail.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.snail.pay.sdk.core.PayService;
import com.snail.pay.sdk.core.SnailConst;
import com.snail.pay.sdk.core.entry.ImportParams;
import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.entry.Platforms;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.snail.pay.sdk.listener.FinishInitListener;
import com.snail.pay.sdk.listener.LoginListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.SDKType;
import com.snail.sdk.core.SnailEngine;
import com.snail.sdk.core.common.IConfiguration;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.List;

public class SnailDirectPay {

	private static String	TAG				= SDKUtil.getLogTag(SnailDirectPay.class);
	
	public static final String VERSION		= "version: 2.0.3";

	/**
	 * The engine gets the application context before its configuration is read. commit() writes
	 * the value so a later getAccount can see it.
	 */
	public static void setAccount(Context context, String account) {
		SnailEngine.getEngine().setApplicationContext(context.getApplicationContext());
		IConfiguration sharePre = SnailEngine.getEngine().getConfiguration();
		sharePre.putString("account", account);
		sharePre.commit();
	}

	/**
	 * Returns an empty string, never null, when no account has been stored.
	 */
	public static String getAccount(Context context) {
		SnailEngine.getEngine().setApplicationContext(context.getApplicationContext());
		IConfiguration configuration = SnailEngine.getEngine().getConfiguration();
		if (configuration.contains("account")) {
			return configuration.getString("account", "");
		} else {
			return "";
		}

	}

	/**
	 * 初始化充值
	 * 
	 * @param activity
	 * @param accessid
	 * @param accesstype
	 * @param chargeParams
	 * @param onFinishInitListener
	 */
	public static void initCharge(Activity activity, String accessid, String accesstype, SDKType type, final ChargeParams chargeParams,
			final FinishInitListener onFinishInitListener) {
		// Any exception here, including one from a null type or chargeParams, is logged and
		// reported through onFailed. If the listener itself is null, the onSuccess call throws,
		// and the catch then makes no callback at all.
		try {
			
			Log.e(TAG, VERSION);
			
			LogUtil.i("SnailDirectPay_initCharge", "SDKType: " + type.toString());
			
			// A static field, so the latest call decides the SDK type for the whole process.
			SnailConst.curSDKType = type;
			
			SnailEngine.getEngine().setApplicationContext(activity.getApplicationContext());

			// importParams is created only once and then reused. Its fields are overwritten on
			// each call, but isExtra and extraChecking are set only for a non-empty extend, so
			// values from an earlier call stay when a later call passes none.
			if (RechargeDataCache.getInstance().importParams == null) {
				RechargeDataCache.getInstance().importParams = new ImportParams();
			}

			RechargeDataCache.getInstance().importParams.account = chargeParams.getAccount();
			RechargeDataCache.getInstance().importParams.accessid = accessid;
			RechargeDataCache.getInstance().importParams.accesstype = accesstype;
			RechargeDataCache.getInstance().importParams.gameId = chargeParams.getGameId();
			
			//初始化各个host
			RechargeDataCache.getInstance().importParams.hostPlatform = "platform.api.example";
			RechargeDataCache.getInstance().importParams.hostImprest = "imprest.api.example";
			RechargeDataCache.getInstance().importParams.hostCard = "card.api.example";

			RechargeDataCache.getInstance().importParams.isAccess = true;
			RechargeDataCache.getInstance().importParams.orientation = chargeParams.getOrientation();
			RechargeDataCache.getInstance().importParams.showPacks = chargeParams.isShowPacks();
			if (!TextUtils.isEmpty(chargeParams.getExtend())) {
				RechargeDataCache.getInstance().importParams.isExtra = true;
				RechargeDataCache.getInstance().importParams.extraChecking = chargeParams.getExtend();
			}

			onFinishInitListener.onSuccess();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			if (onFinishInitListener != null) {
				onFinishInitListener.onFailed();
			}
		}

	}

	/**
	 * 拉取充值渠道
	 * 
	 * @param activity
	 * @param onRequestListener
	 */
	public static void getPlatforms(Activity activity, final PayService.OnRequestListener<Platforms> onRequestListener) {
		PayService.getInstance(activity).getPlatforms(activity, onRequestListener);
	}

	/**
	 * 跳转充值界面
	 * 
	 * @param activity
	 * @param platformId
	 * @param onFinishListener
	 */
	public static void toChargeActivity(final Activity activity, final int platformId, final int leastCharge, final PaymentListener.OnFinishListener onFinishListener) {

		if (RechargeDataCache.getInstance().importParams != null) {
			// A negative minimum becomes 1, while 0 is kept: -5 stores 1 and 0 stores 0.
			if (leastCharge >= 0) {
				RechargeDataCache.getInstance().importParams.leastCharge = leastCharge;
			} else {
				RechargeDataCache.getInstance().importParams.leastCharge = 1;
			}
		}

		// Listeners are registered before the early returns, so finishPayProcess(2) and later
		// results reach the caller's listener.
		PaymentListener.setOnFinishListener(onFinishListener);
		if (onFinishListener instanceof PaymentCenterListener.OnFinishListener) {
			PaymentCenterListener.setOnFinishListener((PaymentCenterListener.OnFinishListener) onFinishListener);
		}

		if (RechargeDataCache.getInstance().importParams == null) {
			LogUtil.i("SnailDirectPay_toStartActivity", "importParams is null");
			PaymentListener.finishPayProcess(2);
			return;
		} else if (TextUtils.isEmpty(RechargeDataCache.getInstance().importParams.account)) {
			// With no account, the login flow runs first. A non-empty account name retries the
			// whole call with the same arguments. An empty name ends the flow with no further
			// callback.
			PaymentCenterListener.loginProcess(activity, new LoginListener() {

				@Override
				public void setAccountName(String accountName, String token) {
					super.setAccountName(accountName, token);
					if (!TextUtils.isEmpty(accountName)) {
						toChargeActivity(activity, platformId, leastCharge, onFinishListener);
					}

				}

			});

			return;
		}

		Platform curPlatform = null;

		// This list must be non-null here, or the loop throws. The loop does not stop at a match,
		// so the last platform with the requested id wins.
		List<Platform> platforms = RechargeDataCache.getInstance().platforms;
		for (Platform platform : platforms) {
			if (platform.getPlatformId() == platformId) {
				curPlatform = platform;
			}
		}

		if (curPlatform == null) {
			// An unknown id only shows a toast: no activity starts and the finish listener is not
			// called.
			Toast.makeText(activity, " 暂不支持该充值方式", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.i(TAG, String.format("渠道 —— %s id：%d", curPlatform.getName(), curPlatform.getPlatformId()));
			// A fresh PaymentParams replaces any left from an earlier payment.
			RechargeDataCache.getInstance().paymentParams = new PaymentParams();
			RechargeDataCache.getInstance().remember_platform_id = platformId;

			RechargeDataCache.getInstance().paymentParams.platformId = platformId;
			RechargeDataCache.getInstance().paymentParams.platformName = curPlatform.getName();
			RechargeDataCache.getInstance().paymentParams.platformTelephone = curPlatform.getPlatformTelephone();
			RechargeDataCache.getInstance().paymentParams.extra = curPlatform.getExtra();
			RechargeDataCache.getInstance().paymentParams.platPosition = platforms.indexOf(curPlatform);

			RechargeDataCache.getInstance().currentPlatform = curPlatform;

			Intent intent = new Intent();
			intent.setClass(activity, PaymentContainerActivity.class);
			activity.overridePendingTransition(ResUtil.getAnimId("snailpay_empty"), ResUtil.getAnimId("snailpay_empty"));
			activity.startActivity(intent);
		}
	}
}
