/*
 * Shows a payment web page in a WebView and connects it to the native pay SDK through a JavaScript
 * object named AndroidInterface. onCreateView sets up the WebView, records the host of the
 * starting url and loads it. Each page start then recomputes pageTrusted by comparing the loading
 * page's host with that recorded host or with the SMS web url's host. While pageTrusted is false,
 * the bridge's payment and login entry points return early and getLoginInfo returns null. Payment
 * results come back through finishPayProcess, which calls back into the page, and the page chooses
 * how the back key behaves by setting backType.
 */
package com.snail.pay.sdk.fragment.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.snail.pay.sdk.SnailPay;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.GetUserPayPlatIdListener;
import com.snail.pay.sdk.listener.LoginListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.util.ResUtil;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebFragment extends PayBaseFragment implements View.OnClickListener {
	/**
	 * These are the codes passed to the page's OnSnailNetworkHallPay function: a native result of
	 * 1 becomes 0, and any other result becomes -2005.
	 */
	private static final int PAY_SUCCESS = 0;
	private static final int PAY_FAILD = -2005;

	/**
	 * Must be set before onCreateView, which reads it for both trustedHost and the first load;
	 * shouldOverrideUrlLoading later overwrites it with each url the page navigates to.
	 */
	protected String url;

	private WebView webView;

	private View buttonBack;

	/**
	 * Written by the page through setTitleViewAction and read only by onBack, which defines what
	 * each value does.
	 */
	private int backType = 0;

	/**
	 * Left null when url is empty, and Uri.getHost also gives null for a url without an authority;
	 * in both cases only the SMS url host can match in isTrustedUrl.
	 */
	private String trustedHost;

	/**
	 * volatile because onPageStarted writes it on the UI thread while WebView calls the
	 * JavascriptInterface methods that read it on a separate background thread.
	 */
	private volatile boolean pageTrusted;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_center_webview"));
		// Inflation can yield null, and the fragment then returns no view and skips all WebView
		// setup.
		if (null == view) {
			return null;
		}
		view.requestFocus();

		webView = (WebView) view.findViewById(ResUtil.getViewId("snailpay_webview"));
		buttonBack = view.findViewById(ResUtil.getViewId("snailpay_button_back"));
		buttonBack.setOnClickListener(this);
		buttonBack.setVisibility(View.GONE);

		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		// Caps the application cache at 1024 * 1024 * 8 = 8,388,608 bytes.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		// Registered before the first loadUrl, so the bridge object already exists when the first
		// page runs its scripts.
		webView.addJavascriptInterface(new AndroidInterface(), "AndroidInterface");
		webSettings.setUserAgentString("FreeStoreAndroid");
		webView.setHorizontalScrollBarEnabled(true);
		trustedHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recomputed at the start of every page load, so the bridge's gate always reflects
				// the page that is currently loading and not the first one.
				pageTrusted = isTrustedUrl(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Remembers the new address, retitles the screen when it is exactly the SMS web
				// url, then loads it here; returning true keeps every link inside this WebView
				// instead of passing it to another app.
				BaseWebFragment.this.url = url;
				if (url.equals(RechargeDataCache.getInstance().importParams.mobileSmsWebUrl)) {
					fragmentCallActivity.setMyTitle("充值中心");
				}
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			// Runs when the page closes its own window: reports result 1 to PaymentListener and
			// then closes the hosting activity.
			public void onCloseWindow(WebView window) {
				PaymentListener.finishPayProcess(1);
				_mContext.finish();
				super.onCloseWindow(window);
			}
		});

		webView.loadUrl(url);
		return view;
	}

	/**
	 * Js 交互
	 *
	 */
	final class AndroidInterface implements PaymentListener.OnFinishListener {
		/**
		 * 网页发起支付
		 *
		 * @param account
		 *            用户账号
		 * @param productName
		 *            产品名称
		 * @param orderNum
		 *            订单号
		 * @param orderMoney
		 *            订单金额
		 * @param monCardNo
		 *            订单来源
		 * @param payPlat
		 *            支付渠道
		 */
		@android.webkit.JavascriptInterface
		public void snailNetworkHallPay(final String account, final String productName, final String orderNum, final String orderMoney, final String monCardNo, int payPlat) {
			// Both JavaScript overloads funnel into the eight-argument snailNetworkHallPay with
			// this object as listener, so the payment result returns through finishPayProcess.
			snailNetworkHallPay(_mContext, account, productName, orderNum, orderMoney, monCardNo, payPlat, this);
		}

		/**
		 * 不带订单信息的支付
		 *
		 * @param account
		 * @param monCardNo
		 * @param payPlat
		 */
		@android.webkit.JavascriptInterface
		public void snailNetworkHallPay(final String account, final String monCardNo, int payPlat) {
			// Passes nulls for the order fields, so this variant always takes the direct toPay
			// branch.
			snailNetworkHallPay(_mContext, account, null, null, null, monCardNo, payPlat, this);
		}

		/**
		 * 调起登录
		 */
		@android.webkit.JavascriptInterface
		public void login() {
			// Login runs on the UI thread because bridge calls arrive on a background thread.
			if (!pageTrusted) return;
			_mContext.runOnUiThread(new Runnable() {
				public void run() {
					PaymentCenterListener.loginProcess(_mContext, new LoginListener());
				}
			});
		}

		/**
		 * 返回登录信息
		 */
		@android.webkit.JavascriptInterface
		public String getLoginInfo() {
			return pageTrusted ? RechargeDataCache.getInstance().importParams.loginInfo : null;
		}

		/**
		 * 关闭当前窗口
		 */
		@android.webkit.JavascriptInterface
		public void finish() {
			// Closes the hosting activity without reporting a payment result.
			_mContext.finish();
		}

		/**
		 * 设置返回键行为：0为默认返回，1为网页后退，2为调用网页的 OnTitleViewClick
		 */
		@android.webkit.JavascriptInterface
		public void setTitleViewAction(int type) {
			// See onBack: 0 keeps the default back, 1 walks WebView history, 2 lets the page
			// handle it, and any other value behaves like 1.
			backType = type;
		}

		/**
		 * 切换标题名称
		 */
		@android.webkit.JavascriptInterface
		public void Log(String logString) {
			// Despite its name, sets the screen title to the given string.
			fragmentCallActivity.setMyTitle(logString);
		}

		@android.webkit.JavascriptInterface
		public void getUsePlatformId() {
			SnailPay.getOnUserPayPlatId(_mContext, new GetUserPayPlatIdListener() {
				@Override
				public void onSuccess(final String ids) {
					// The id string is posted to the WebView so the JavaScript runs on the UI
					// thread, whichever thread delivers onSuccess.
					webView.post(new Runnable() {
						@Override
						public void run() {
							evaluateJavascript("javascript:OnGetUsePlatformId(\"" + ids + "\")");
						}
					});
				}
			});
		}

		public void snailNetworkHallPay(Context context, final String account, final String productName, final String orderNum, final String orderMoney,
				final String monCardNo, int payPlat, PaymentListener.OnFinishListener listener) {
			// If any of productName, orderNum or orderMoney is empty, it pays directly with only
			// the platform and card number; only when all three are present does it confirm the
			// order first.
			if (!pageTrusted) return;
			// 订单信息不完整时直接进入支付，否则确认订单后支付
			if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(orderMoney)) {
				SnailPay.toPay(_mContext, payPlat, monCardNo, listener);
			} else {
				SnailPay.storeToPayByConfirm(_mContext, account, productName, orderNum, orderMoney, monCardNo, payPlat, listener);
			}
		}

		@Override
		public void finishPayProcess(int payCode) {
			if (null != webView) {
				// Any result other than 1 reports failure; for example, 2 gives -2005, 0 gives
				// -2005, and 1 gives 0.
				int code = PAY_FAILD;
				switch (payCode) {
					case 1:
						// 支付成功
						code = PAY_SUCCESS;
						break;
					case 2:
						// 支付失败
						code = PAY_FAILD;
						break;
					default:
						code = PAY_FAILD;
						break;
				}
				final int tempCode = code;
				// Posted so the loadUrl runs on the WebView's thread, whatever thread delivers the
				// payment result.
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:OnSnailNetworkHallPay(" + tempCode + ")");
					}
				});
			}
		}

		@SuppressLint("NewApi")
		public void evaluateJavascript(String javascript) {
			if (null != webView) {
				// WebView.evaluateJavascript exists from API 19 on; older versions run the same
				// script as a javascript: url through loadUrl.
				if (Build.VERSION.SDK_INT >= 19) {
					webView.evaluateJavascript(javascript, null);
				} else {
					webView.loadUrl(javascript);
				}
			}
		}
	}

	/**
	 * Compares hosts case-insensitively: first with trustedHost, whose null value never matches,
	 * then with the host of mobileSmsWebUrl when that url is non-empty. A target with no host
	 * returns false.
	 */
	private boolean isTrustedUrl(String target) {
		String host = Uri.parse(target).getHost();
		if (host == null) {
			return false;
		}
		if (host.equalsIgnoreCase(trustedHost)) {
			return true;
		}
		String smsUrl = RechargeDataCache.getInstance().importParams.mobileSmsWebUrl;
		return !TextUtils.isEmpty(smsUrl) && host.equalsIgnoreCase(Uri.parse(smsUrl).getHost());
	}

	public void onBack() {
		switch (backType) {
			case 0:
				super.onBack();
				break;
			// WebView history goes back first, and the default back runs only once the first page
			// is reached.
			case 1:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					super.onBack();
				}
				break;
			case 2:
				// The screen stays open and the page's OnTitleViewClick decides what happens.
				webView.loadUrl("javascript:OnTitleViewClick()");
				break;
			default:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					super.onBack();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonBack)) {
			// Reports result 2 before closing the activity.
			PaymentListener.finishPayProcess(2);
			_mContext.finish();
		}
	}
}
