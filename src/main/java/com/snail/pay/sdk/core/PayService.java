/*
 * Loads the list of payment platforms and launches the Alipay, UnionPay, WeChat or QQ payment SDK
 * with a server-issued payment string. A lazily created singleton keeps static state: the context
 * from the latest getInstance call, one HTTP client for all requests, and the listener that the
 * Alipay result handler reports to. toPay validates its arguments, caches the listener in
 * RechargeDataCache and branches by platform id. Alipay runs on a worker thread and returns
 * through mHandler, while the other SDKs report only set-up failures here.
 */
package com.snail.pay.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.snail.pay.sdk.core.alipay.PayResult;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.entry.Platforms;
import com.snail.pay.sdk.core.session.PlatformsSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.http.BaseSession;
import com.snail.sdk.core.http.SnailHttpClient;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tenpay.paybyqq.Tenpay;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayService {
	private static Context contextPayService;
	private static String TAG = SnailPayUtil.getLogTag(PayService.class);

	private static PayService instance;
	private static SnailHttpClient httpClient = new SnailHttpClient();
	private static OnPlatformPayFinshListener onPlatformPayFinshListener;
	private PayService() {}

	/**
	 * Each call replaces the stored context, even after the instance exists, so Toasts from the
	 * Alipay handler use whichever context asked last.
	 */
	public static PayService getInstance(Context context) {
		contextPayService = context;
		if (instance == null) {
			instance = new PayService();
		}
		
		return instance;
	}

	public interface OnRequestListener<E> {
		void onSuccess(E entry);

		void onFailed(String message);
	}

	public void getPlatforms(final Context context, final OnRequestListener<Platforms> listener) {
		PlatformsSession platformsSession = new PlatformsSession(
				new OnFinishListener<Platforms>() {

					@Override
					public void notifyUIRefresh(Platforms entry) {
						if (entry != null) LogUtil.i(TAG, entry.getMessage());
						// Filtered copy of the server list. When an entry arrives, this copy
						// replaces both the entry's own list and the cached one.
						List<Platform> platforms =new ArrayList<Platform>();
						List<String> onUserPayPlatId=new ArrayList<String>();
						if (entry != null&&entry.getPayStates()!=null) {
							for (int i = 0; i < entry.getPayStates().size(); i++) {
								if (entry.getPayStates().get(i).getPlatformId()==PayConst.Platform.TYPE_WECHAT||entry.getPayStates().get(i).getPlatformId()== PayConst.Platform.TYPE_QQ_PAY) {
									// 微信和手机QQ支付仅在指定包名且非游戏SDK时可用
									if(!context.getPackageName().equals("com.tortetro.paydemo")&&!context.getPackageName().equals("com.tortetro.cjg")||SnailPayUtil.isGameSDK()){
										continue;
									}
								}
									platforms.add(entry.getPayStates().get(i));
								// Ids whose cDirectPayment is "1" are collected as strings and
								// cached below in pipe-joined form through parseIds.
								if ("1".equals(entry.getPayStates().get(i).getcDirectPayment())) {
									onUserPayPlatId.add(String.valueOf(entry.getPayStates().get(i).getPlatformId()));
								}
							}
								
								entry.setPayStates(platforms);
								RechargeDataCache.getInstance().platforms=platforms;
								RechargeDataCache.getInstance().onUserPayPlatId=parseIds(onUserPayPlatId);
						}
						// A null entry and a list emptied by filtering both end in the failure
						// callback, so onSuccess always receives at least one platform.
						if (platforms.size() > 0) {
							listener.onSuccess(entry);
						} else {
							notifyShowError("获取充值方式失败");
						}
					}

					@Override
					public void notifyShowError(String message) {
						listener.onFailed(message);
					}

				});
		//商店SDK不弹出等待框
		if (SnailPayUtil.isStoreSDK()) {
			platformsSession.setShowProgress(false);
		}
		getRequest(context, platformsSession);
	}

	/**
	 * Joins ids with "|" and no trailing separator. ["200", "446"] gives "200|446", a single id
	 * gives itself, and an empty list gives an empty string.
	 */
	public String parseIds(List<String> list){
		String payUserId="";
		for (int i = 0; i < list.size(); i++) {
			if (i==0) {
				payUserId=list.get(0);
			}else{
				payUserId+="|"+list.get(i);
			}
		}
		
		return payUserId;
	}
	/**
	 * Checks run in a fixed order before any progress dialog appears. A missing listener can only
	 * be shown as an alert. A null payment string, or a platform SnailPayUtil reports as disabled,
	 * then fails through the listener.
	 */
	public void toPay(Activity context, int platformId, String paymentParams, OnPlatformPayFinshListener payFinishListener) {
		if (payFinishListener == null) {
			AlertUtil.show(context, "请指定回调方法.");
			return;
		} else if (paymentParams == null) {
			payFinishListener.onPayFailed("paymentParams error.");
			return;
		} else if (SnailPayUtil.platformDisabled(platformId)) {
			payFinishListener.onPayFailed("支付渠道已下架,请选择其它充值方式进行支付.");
			return;
		} else {
			AlertUtil.showProgress(context, "等待完成支付....");
			// RechargeDataCache.paymentParams must already exist here, since the listener is
			// stored on it.
			RechargeDataCache.getInstance().paymentParams.finshListener = payFinishListener;
			if (paymentParams != null&&platformId==PayConst.Platform.TYPE_ALIPAY_APP) {
				// Only the Alipay branch hides the progress dialog here; the other branches leave
				// it showing.
				AlertUtil.hideProgress();
				AliPayForApp(context, paymentParams, payFinishListener);
			} else if(paymentParams!=null&&platformId==PayConst.Platform.TYPE_UPOMP){
				UPOMP(context, paymentParams, payFinishListener);
			}else if(paymentParams!=null&&platformId==PayConst.Platform.TYPE_WECHAT){
				WECHAT(context, paymentParams, payFinishListener);
			}else if(paymentParams!=null&&platformId==PayConst.Platform.TYPE_QQ_PAY){
				QQ_PAY(context, paymentParams, payFinishListener);
			} else {
			// Any other platform id, including ids defined in PayConst that have no branch here,
			// fails with a not-integrated message.
			payFinishListener.onPayFailed("渠道还未接入.");
		}
		}
	}

	public <T extends BaseEntry> void postRequest(Context context, BaseSession<T> session) {
		httpClient.post(context, session);
	}

	public <T extends BaseEntry> void getRequest(Context context, BaseSession<T> session) {
		httpClient.get(context, session);
	}

	//支付宝支付
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Receives the raw result string posted by the Alipay worker thread and turns its
			// status into one listener call plus a Toast.
			PayResult payResult = new PayResult((String) msg.obj);

			String resultInfo = payResult.getResult();

			String memo = payResult.getMemo();

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// On success the listener gets code 1 and the memo, which is replaced by a default
				// text when blank.
				if (TextUtils.isEmpty(resultInfo)) {
					resultInfo = "没有返回结果.";
				}
				if (TextUtils.isEmpty(memo)) {
					memo = "未完成支付.";
				}
				LogUtil.i(TAG, String.format("支付宝 —— 支付结果: %s", resultInfo, memo));
				if (onPlatformPayFinshListener != null)
					onPlatformPayFinshListener.onPaySuccess(1, memo);
				Toast.makeText(contextPayService, "支付成功", Toast.LENGTH_SHORT).show();
			} else {

				if (TextUtils.isEmpty(resultInfo)) {
					resultInfo = "没有返回结果.";
				}
				if (TextUtils.isEmpty(memo)) {
					memo = "未完成支付.";
				}
				LogUtil.i(TAG, String.format("支付宝 —— 支付结果: %s", resultInfo, memo));
				// Every status other than 9000, including the pending 8000, is reported as a
				// failure; only the Toast text differs.
				if (onPlatformPayFinshListener != null) onPlatformPayFinshListener.onPayFailed(memo);
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(contextPayService, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(contextPayService, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
		}
	};

	private static void AliPayForApp(final Activity activity, final String source, OnPlatformPayFinshListener payFinishListener) {
		// Kept in a static field because mHandler has no other route to the caller. A second
		// Alipay payment started before the first returns replaces it.
		onPlatformPayFinshListener = payFinishListener;
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// PayTask.pay returns only when the Alipay flow ends. Its result string then
				// travels to mHandler inside a Message.
				String result = alipay.pay(source,true);
				Message msg = new Message();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/****************************************
	 * 银联快捷支付
	 ****************************************/

	private static void UPOMP(Activity activity, String source, OnPlatformPayFinshListener payFinishListener) {
		try {
			LogUtil.i(TAG, String.format("正在使用  %s 支付...", "银联 "));
			// The transaction number comes from SnailPayUtil.getTn. An empty one fails without
			// opening the UnionPay screen, and any exception is reported with its message.
			String tn = SnailPayUtil.getTn(source);
			if (!StringUtils.isEmpty(tn)) {
				UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
			} else {
				if (payFinishListener != null) payFinishListener.onPayFailed("请求参数错误，请重试");
			}
		} catch (Exception e) {
			if (payFinishListener != null) payFinishListener.onPayFailed(e.getMessage());
		}
	}

	/****************************************
	 * 微信支付
	 ****************************************/

	private static void WECHAT(final Context context, String paymentParams, final OnPlatformPayFinshListener payFinishListener) {
		try {
			LogUtil.i(TAG, String.format("正在使用  %s 支付...", "微信"));
			// checkParamIsOk reports the first of these keys the JSON lacks. No package key is
			// required, because packageValue is always the fixed Sign=WXPay.
			String[] checks = new String[] { "appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign", "appid" };
			JSONObject params = new JSONObject(paymentParams);
			String check = checkParamIsOk(checks, params);
			if (check != null) {
				payFinishListener.onPayFailed(check);
			} else {
				PayReq req = new PayReq();
				req.appId = params.getString("appid");
				req.partnerId = params.getString("partnerid");
				req.prepayId = params.getString("prepayid");
				req.nonceStr = params.getString("noncestr");
				req.timeStamp = params.getString("timestamp");
				req.packageValue = "Sign=WXPay";
				req.sign = params.getString("sign");
				LogUtil.d(TAG, "调起支付的package串：" + req.packageValue);
				final IWXAPI api = WXAPIFactory.createWXAPI(context, params.getString("appid"));
				// The app id is registered before the install and version checks, and isLocalWXPay
				// is set only after sendReq has been called.
				api.registerApp(params.getString("appid"));
				if (!api.isWXAppInstalled()) {
					if(payFinishListener!=null) payFinishListener.onPayFailed("您尚未安装微信，请安装后再试");
				} else if(!api.isWXAppSupportAPI()){
					if(payFinishListener!=null) payFinishListener.onPayFailed("您的微信版本过低，请升级微信后再试");
				}else{
					api.sendReq(req);
					RechargeDataCache.getInstance().isLocalWXPay=true;
				}

			}

		} catch (Exception e) {
			if (payFinishListener != null) payFinishListener.onPayFailed(e.getMessage());
		}
	}

	/****************************************
	 * 手机QQ支付
	 ****************************************/
	private static void QQ_PAY(final Context context, String paymentParams, final OnPlatformPayFinshListener payFinishListener) {
		try {
			LogUtil.i(TAG, String.format("正在使用  %s 支付...", "手机QQ"));
			JSONObject params = new JSONObject(paymentParams);
			String tokenId = null;
			if (params.has("tokenId")) {
				tokenId = params.getString("tokenId");
			}
			// The token must be present and at least 32 characters long, or the order is rejected
			// before QQ is even checked.
			if (tokenId == null || tokenId.length() < 32) {
				payFinishListener.onPayFailed("参数不合法，请重新下单");
				return;
			}
			
			if (Tenpay.checkMobileQQ(context.getApplicationContext())) {
				String qqVersion = Tenpay.getMobileQQVersion(context.getApplicationContext());
				// Rejects QQ 4.2 on API levels below 12 and QQ 5.1 on any level. Since && binds
				// tighter than ||, the API check applies only to 4.2.
				if (qqVersion != null && qqVersion.startsWith("4.2") && Build.VERSION.SDK_INT < 12
				|| (qqVersion != null && qqVersion.startsWith("5.1"))) {
					if (payFinishListener != null) payFinishListener.onPayFailed("很抱歉，当前手机QQ版本在此Android版本上不支持支付调用。");
				}else {
					Tenpay.startQQPay(context.getApplicationContext(), tokenId);
				}
			} else if (payFinishListener != null) payFinishListener.onPayFailed("很抱歉，当前手机未安装QQ或版本不支持。");
		} catch (Exception e) {
			if (payFinishListener != null) payFinishListener.onPayFailed(e.getMessage());
		}

	}

	/**
	 * Returns null when every key is present, otherwise a message naming the first missing key. A
	 * null object gets a generic reorder message.
	 */
	private static String checkParamIsOk(String[] params_keys, JSONObject params) {
		String msg = null;
		if (params != null) {
			for (String key : params_keys) {
				if (!params.has(key)) {
					msg = String.format("参数中不存在 %s", key);
					break;
				}
			}
		} else {
			msg = "参数不合法，请重新下单";
		}
		return msg;
	}

}
