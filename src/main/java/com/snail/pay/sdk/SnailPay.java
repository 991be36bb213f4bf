/*
 * Static entry points that start a payment or recharge flow and report its outcome to a listener
 * as code 1 for success, 2 for failure or rejection, or -1 for an exception. The entry points
 * write their state into the shared RechargeDataCache singleton (importParams, paymentParams,
 * order) and into SnailConst.curSDKType, so each call overwrites what an earlier call cached.
 * gameCharge and storeCharge validate their input and call Charge, which fills the import params,
 * fetches platforms and then opens a payment screen through toStartActivity. toStartActivity may
 * preselect a remembered platform through redirectPlatform. The two confirm entries build an order
 * in toPayByConfirm and open the order screen directly, while toPay hands the payment to
 * PayService.
 */
package com.snail.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.snail.pay.sdk.core.PayConst;
import com.snail.pay.sdk.core.PayService;
import com.snail.pay.sdk.core.SnailConst;
import com.snail.pay.sdk.core.entry.ImportParams;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.entry.Platforms;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.game.GamePayment;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.snail.pay.sdk.fragment.store.StorePayment;
import com.snail.pay.sdk.listener.GetUserPayPlatIdListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.SDKType;
import com.snail.sdk.core.SnailEngine;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;

import java.util.List;

/**
 * Holds only static members; nothing is kept per instance, and all session data lives in
 * RechargeDataCache.
 */
public class SnailPay {
	
	public static final int UPMP_REQUEST_CODE = 10;
	
	private static String TAG = SDKUtil.getLogTag(SnailPay.class);
	/***
	 * 非初始化调用支付
	 * **/
	public static void toPay(final Activity activity, final int platformId, final String paymentParams, final PaymentListener.OnFinishListener listener){
		// Stores the application context rather than the activity itself.
		SnailEngine.getEngine().setApplicationContext(activity.getApplicationContext());
		PayService payService = PayService.getInstance(activity);
		// Replaces any cached paymentParams and wraps the raw string unescaped under a
		// paymentParams key, so passing {"a":1} caches {"paymentParams":{"a":1}}; the string must
		// itself be valid JSON for the result to be.
		RechargeDataCache.getInstance().paymentParams=new PaymentParams();
		RechargeDataCache.getInstance().paymentParams.orderResponse = "{\"paymentParams\":"+paymentParams+"}";
		payService.toPay(activity, platformId, paymentParams, new OnPlatformPayFinshListener() {
			
			@Override
			public void onPaySuccess(final int nCode, final String szResult) {
				// 支付结束操作
				if (listener != null) {
					listener.finishPayProcess(1);
				}
				// Errors from hiding the progress indicator are swallowed, so they cannot undo the
				// result already sent to the listener.
				try {
					AlertUtil.hideProgress();
				} catch (Exception ex) {

				}
			}

			@Override
			public void onPayFailed(final String message) {
				// Unlike the success path, the failure handling is posted to the activity's UI
				// thread before it shows the toast, reports code 2 and hides progress.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						SDKUtil.showToast(message);
						
						// 支付结束操作
						if (listener != null) {
							listener.finishPayProcess(2);
						}
						try {
							AlertUtil.hideProgress();
						} catch (Exception ex) {

						}
					}
				});
			}
		});
		
	}

	/**
	 * 游戏内 充值
	 * 
	 * @param activity
	 *            上下文
	 * @param accessId
	 *            渠道id
	 * @param accessType
	 *            区别平台id
	 * @param params
	 *            充值参数
	 * @param l
	 *            支付结束回调
	 */
	public static void gameCharge(final Activity activity, int accessId, int accessType, final ChargeParams params, PaymentListener.OnFinishListener l) {
		// The listener is registered before validation, so it replaces any earlier one even when a
		// check below fails and no charge starts.
		PaymentListener.setOnFinishListener(l);
		// Checks run in order and stop at the first failure, which only shows a toast (and logs
		// for most checks); the listener is not called.
		if(params == null){
			SDKUtil.showToast(activity, "ChargeParams is empty please set params");
		}else if(TextUtils.isEmpty(params.getAccount())){
			SDKUtil.showToast(activity, "Account is empty please set account");
			LogUtil.e(TAG,"Account is empty please set account");
		}else if(TextUtils.isEmpty(params.getGameId())){
			SDKUtil.showToast(activity, "gameid is empty please set gameid!");
			LogUtil.e(TAG,"GameId is empty please set gameid!");
		}else if(accessId <= 0){
			SDKUtil.showToast(activity, "accessId is empty please set accessId!");
			LogUtil.e(TAG,"accessId is empty please set accessId!");
		}else if(accessType <= 0){
			SDKUtil.showToast(activity, "accessType is empty please set accessType!");
			LogUtil.e(TAG,"accessType is empty please set accessType!");
		}else{
			SnailConst.curSDKType = SDKType.GAME;
			// A fresh ImportParams discards earlier cached values, and the ids are stored as
			// strings, e.g. 5 becomes "5".
			RechargeDataCache.getInstance().importParams = new ImportParams();
			RechargeDataCache.getInstance().importParams.accessid = String.valueOf(accessId);
			RechargeDataCache.getInstance().importParams.accesstype = String.valueOf(accessType);
			Charge(activity, params, l);
		}
		
	}
	/***
	 * 
	 * 游戏支付调用
	 * **/
	public static void gameToPayByConfirm(final Activity context, String account, String productName, String orderNo, String money, String extra, int platformId, PaymentListener.OnFinishListener listener){
		LogUtil.i(TAG, String.format("context:%s account:%s orderSource:%s", context, account, extra));
		// Sets the SDK type before delegating, because toPayByConfirm and the screens it opens
		// read the shared state.
		SnailConst.curSDKType = SDKType.GAME;
		toPayByConfirm(context, account, productName, orderNo, money, extra, platformId, listener);
	}

	/**
	 * 商城内充值
	 * 
	 * @param activity
	 *            上下文
	 * @param params
	 *            商城充值参数
	 * @param l
	 *            支付结束回调
	 */
	public static void storeCharge(final Activity activity, final StoreParams params,  PaymentCenterListener.OnFinishListener l) {
		// As in gameCharge, the listener is set before validation, and a failed check only shows a
		// toast.
		PaymentCenterListener.setOnFinishListener(l);
		if(params == null){
			SDKUtil.showToast(activity, "ChargeParams is empty please set params");
		}else if(TextUtils.isEmpty(params.getMobileSmsUrl())){
			SDKUtil.showToast(activity, "MobileSmsUrl is empty please set mobileSmsUrl");
		}else if(TextUtils.isEmpty(params.getGameUrl())){
			SDKUtil.showToast(activity, "GameUrl is empty please set gameUrl");
		}else if(TextUtils.isEmpty(params.getMobileDataWebUrl())){
			SDKUtil.showToast(activity, "gameid is empty please set mobileDataWebUrl!");
		}else if(TextUtils.isEmpty(params.getGameId())){
			SDKUtil.showToast(activity, "gameid is empty please set gameid!");
		}else{
			// The store flow copies page, login info and the three URLs from the params, and uses
			// fixed access id and type values instead of caller-supplied ones.
			SnailConst.curSDKType = SDKType.STORE;
			RechargeDataCache.getInstance().importParams = new ImportParams();
			RechargeDataCache.getInstance().importParams.currentPage = params.getPage();
			RechargeDataCache.getInstance().importParams.loginInfo = params.getLoginInfo();
			RechargeDataCache.getInstance().importParams.mobileSmsWebUrl = params.getMobileSmsUrl();
			RechargeDataCache.getInstance().importParams.gameWebUrl = params.getGameUrl();
			RechargeDataCache.getInstance().importParams.mobileDataWebUrl = params.getMobileDataWebUrl();
			RechargeDataCache.getInstance().importParams.accessid = "194";
			RechargeDataCache.getInstance().importParams.accesstype = "9";
			Charge(activity, params, l);
		}
	}
	/***
	 * 商城支付调用
	 * 
	 * **/
	public static void storeToPayByConfirm(final Activity context, String account, String productName, String orderNo, String money, String extra,int platformId, PaymentListener.OnFinishListener listener){
		SnailConst.curSDKType = SDKType.STORE;
		
		LogUtil.i(TAG, String.format("context:%s account:%s orderSource:%s", context, account, extra));
		toPayByConfirm(context, account, productName, orderNo, money, extra, platformId, listener);
	}
	
	/**
	 * Maps the pay_result extra case-insensitively: success reports 1, and fail or cancel report
	 * 2. Any other value hides progress but notifies no one, and a null intent or missing extra
	 * does nothing at all.
	 */
	public static void sendUpmpPayResult(Intent data,PaymentListener.OnFinishListener l) {
		if(data != null && data.getStringExtra("pay_result") != null){
			String message = "";
	        String str = data.getStringExtra("pay_result");
	        message = str;
	        AlertUtil.hideProgress();
	        if (str.equalsIgnoreCase("success")) {
	            if(l != null){
	            	l.finishPayProcess(1);
	            }
	        } else if (str.equalsIgnoreCase("fail")) {
	            if(l != null){
	            	l.finishPayProcess(2);
	            }
	        } else if (str.equalsIgnoreCase("cancel")) {
	            if(l != null){
	            	l.finishPayProcess(2);
	            }
	        }
	        LogUtil.i("TAG",String.format("银联 —— 支付结果: %s", message));
		}
	}
	
	/**
	 * 游戏内充值和商城
	 * @param activity 上下文
	 * @param params 用户请求参数
	 */
	 private static void Charge(final Activity activity, final ChargeParams params, PaymentListener.OnFinishListener l){
		 try {
			 SnailEngine.getEngine().setApplicationContext(activity.getApplicationContext());
			 // Guard for callers that did not create ImportParams first; the only ones shown both
			 // do.
			 if (RechargeDataCache.getInstance().importParams == null) {
					RechargeDataCache.getInstance().importParams = new ImportParams();
			}
			 RechargeDataCache.getInstance().importParams.gameId = params.getGameId();
			 RechargeDataCache.getInstance().importParams.hostPlatform = "platform.api.example";
			 RechargeDataCache.getInstance().importParams.hostImprest = "imprest.api.example";
			 RechargeDataCache.getInstance().importParams.hostCard = "card.api.example";
			 RechargeDataCache.getInstance().importParams.isAccess = true;
			 RechargeDataCache.getInstance().importParams.account = params.getAccount();
			 RechargeDataCache.getInstance().importParams.orientation = params.getOrientation();
			 RechargeDataCache.getInstance().importParams.showPacks = params.isShowPacks();
			 // A negative leastCharge leaves the cached value as it was, while zero is accepted.
			 if(params.getLeastCharge()>= 0){
				 RechargeDataCache.getInstance().importParams.leastCharge = params.getLeastCharge();
			 }
			 // A non-empty extend string turns extra checking on; an empty one leaves the earlier
			 // flag and value in place.
			 if(!TextUtils.isEmpty(params.getExtend())){
				 RechargeDataCache.getInstance().importParams.isExtra = true;
				 RechargeDataCache.getInstance().importParams.extraChecking = params.getExtend();
			 }
			 // The payment screen opens whether the platform request succeeds or fails; a failure
			 // only adds a toast.
			 PayService.getInstance(activity).getPlatforms(activity, new PayService.OnRequestListener<Platforms>() {
					@Override
					public void onSuccess(Platforms entry) {
						toStartActivity(activity, params);
					}

					@Override
					public void onFailed(String message) {
						SDKUtil.showToast(activity, message);
						toStartActivity(activity, params);
					}
				});

		} catch (Exception e) {
			LogUtil.e(TAG,e.getMessage());
			if(l != null){
				l.finishPayProcess(-1);
			}
		}
	 }
	 
	 /***
	  * 
	  * 订单号验证流程统一入口
	  * **/
	 private static void toPayByConfirm(final Activity context, String account, String productName,
				String orderNo, String money, String extra, int platformId, PaymentListener.OnFinishListener listener) {
		 try {
			 SnailEngine.getEngine().setApplicationContext(context.getApplicationContext());
			 PaymentParams orderParams =new PaymentParams();
			 LogUtil.i(TAG, "*************************************"+context.toString());
			 LogUtil.i(TAG, "toPayByConfirm Process id****"+android.os.Process.myPid());
			 boolean isError = false;
			 String platformName = null;
			 // Only four platform ids are accepted, each mapped to the display name assigned
			 // below; any other id reports 2, shows a toast and stops before anything is cached.
			 switch (platformId) {
				case 196:
					platformName = "微信支付";
					break;
				case 200:
					platformName = "支付宝手机支付";
					break;
				case 224:
					platformName = "手机QQ支付";
					break;
				case 446:
					platformName = "银行卡支付";
					break;
				default:
					isError = true;
					break;
				}
			 if(isError){
				 if(listener != null){
						listener.finishPayProcess(2);
				 }
				 SDKUtil.showToast(context, "支付渠道未开通!");
				 return ;
			 }
			 orderParams.platformId  = platformId;
			 orderParams.platformName= platformName;
			 orderParams.productName= productName;
			 orderParams.orderNo = orderNo;
			 orderParams.money = money;
			 orderParams.extra=extra;
			 // Built the same way as in toPay: e.g. an extra of {"k":1} gives
			 // {"paymentParams":{"k":1}}.
			 orderParams.orderResponse = "{\"paymentParams\":"+extra+"}";
				// money is parsed with Double.valueOf, so "12.50" becomes 12.5; a null or
				// non-numeric amount throws and the catch reports -1.
				RechargeDataCache.getInstance().order = new Order(extra,account, platformId, orderNo, Double.valueOf(money));
				RechargeDataCache.getInstance().paymentParams=orderParams;
				if (RechargeDataCache.getInstance().importParams == null) {
					RechargeDataCache.getInstance().importParams = new ImportParams();
				}
				// The listener is registered only after the order is cached, so the
				// rejected-platform path above reports to it directly instead.
				PaymentListener.setOnFinishListener(listener);
				Intent toOrderIntent = new Intent();
			    // The intent carries TO_ORDER as its data, unlike the launches in toStartActivity,
			    // which set no data.
			    Uri data = Uri.parse("TO_ORDER");
			    toOrderIntent.setData(data);
			    if(SDKUtil.isGameSDK()){
			    	toOrderIntent.setClass(context, GamePayment.class);
			    }else{
			    	toOrderIntent.setClass(context, PaymentContainerActivity.class);
			    }
			    context.startActivity(toOrderIntent);
		 
		} catch (Exception e) {
			LogUtil.e(TAG,e.getMessage());
			if(listener != null){
				listener.finishPayProcess(-1);
			}
		}
	}

	/** 启动游戏商城和游戏独立充值筛选 */
	 private static void toStartActivity(final Activity activity, ChargeParams params) {
		 // StorePayment is the default and is the screen used when neither branch below applies.
		 Intent intent = new Intent(activity, StorePayment.class);
		 // For store, network and hand SDK types, a platform is preselected only when an account
		 // is set and the page is the store charge page; a match switches to
		 // PaymentContainerActivity.
		 if(SDKUtil.isStoreSDK() || SDKUtil.isNetWorkSDK() || SDKUtil.isHandSDK()){
			 if(!TextUtils.isEmpty(params.getAccount()) && RechargeDataCache.getInstance().importParams.currentPage == PayConst.PagerType.STORE_CHARGE_PAGE.value()){
				 boolean isRember = redirectPlatform(activity, params);
				 if(isRember){
					 intent = new Intent(activity, PaymentContainerActivity.class);
				 }
			 }
		 }else if(SDKUtil.isGameSDK()){
			intent = new Intent(activity, GamePayment.class);
			if (SDKUtil.isGameSDK()) {
				redirectPlatform(activity, params);
			}
		 }
		 activity.startActivity(intent);
	 }
	 
	 
	 /**
	  * 更多平台支付跳转 如果没有查找到则默认空
	  * 
	  */
	 private static boolean redirectPlatform(Context context, ChargeParams params) {
		 // paymentParams is reset even when no match is found, which clears any earlier selection.
		 RechargeDataCache.getInstance().paymentParams=new PaymentParams();
		 int localPlatformId;
		int tempPlatformId;
		 localPlatformId = SDKUtil.getLocalPlatId(context);
			// A local id of zero or less means no platform was remembered.
			if (localPlatformId > 0) {
				List<Platform> platforms = RechargeDataCache.getInstance().platforms;
				// A linear search in which the first match wins; e.g. a saved id 200 found at
				// index 2 caches that platform's name, telephone and extra with platPosition 2.
				for (int i = 0; i < platforms.size(); i++) {
					tempPlatformId = platforms.get(i).getPlatformId();
					if (tempPlatformId == localPlatformId) {
						RechargeDataCache.getInstance().paymentParams=new PaymentParams();
						RechargeDataCache.getInstance().remember_platform_id = localPlatformId;
						RechargeDataCache.getInstance().paymentParams.platformId = localPlatformId;
						RechargeDataCache.getInstance().paymentParams.platformTelephone = platforms.get(i).getPlatformTelephone();
						RechargeDataCache.getInstance().paymentParams.platformName = platforms.get(i).getName();
						RechargeDataCache.getInstance().paymentParams.extra = platforms.get(i).getExtra();
						RechargeDataCache.getInstance().paymentParams.platPosition = i;
						return true;
					}
				}
				return false;
			}
			return false;
	 }
	 /**
	  * 获取用户上次支付平台
	  * 
	  * @param activity
	  * @param l
	  */
	 public static void getOnUserPayPlatId(final Activity activity, final GetUserPayPlatIdListener l) {
		if (RechargeDataCache.getInstance().importParams == null) {
			RechargeDataCache.getInstance().importParams = new ImportParams();
		}
		// Only hostPlatform is set here, which is the host the platform request below needs.
		RechargeDataCache.getInstance().importParams.hostPlatform = "platform.api.example";
		PayService.getInstance(activity).getPlatforms(activity,
				new PayService.OnRequestListener<Platforms>() {
					@Override
					public void onSuccess(Platforms entry) {
						// Reports the cached id as a string after the platform fetch succeeds; on
						// failure only a toast is shown and the listener is never called.
						l.onSuccess(RechargeDataCache.getInstance().onUserPayPlatId
								.toString());
					}

					@Override
					public void onFailed(String message) {
						SDKUtil.showToast(activity, message);
					}
				});
	 }
}
