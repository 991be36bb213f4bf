/*
 * Runs a single-channel payment inside the store panel, reusing the view built by the base
 * fragment. onStart creates one pay-finish listener per instance and hands it both to the host
 * activity and to a broadcast receiver registered for the PAY_RESULT_RECEIVER action. onDestroy
 * unregisters that receiver. After an order exists, directTo sends most platforms to toPay with
 * the order's payment parameters. Three platform ids instead open PayWebViewFragment, or show an
 * alert when the order has no pay URL. Success pushes PayOkFragment; failure shows a toast.
 */
package com.snail.pay.sdk.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.pay.sdk.fragment.base.PayOneBaseFragment;
import com.snail.pay.sdk.fragment.common.PayOkFragment;
import com.snail.pay.sdk.fragment.common.PayWebViewFragment;
import com.snail.pay.sdk.utils.PermissionRequest;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.tortetro.cjg.wxapi.TencentPayResultReceiver;

/**
 * 商店面板中-单个渠道支付
 * 
 */
public class PayDirectOneFragment extends PayOneBaseFragment {
	// TencentPayResultReceiver
	public static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";
	private static String TAG = "SNAILSDK_PayOneFragment";

	private IntentFilter intentFilter;
	private TencentPayResultReceiver payResultReceiver;
	private OnPlatformPayFinshListener payFinishListener;
	private PermissionRequest permissionRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.i(TAG, "Store-PayOneFragment");
		// The base call inflates the layout into the inherited view field, which is what this
		// method returns.
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The listener is built once, but it is passed to fragmentCallActivity on every onStart.
		if (payFinishListener == null) {
			payFinishListener = new OnPlatformPayFinshListener() {

				@Override
				public void onPaySuccess(int errorCode, String transId) {
					// The host activity is cast to PayBaseFragmentActivity, so this fragment must
					// live in one.
					AlertUtil.hideProgress();
					LogUtil.i(TAG, String.format("支付结果——%s", transId));
					((PayBaseFragmentActivity) _mContext).startFragment(new PayOkFragment());
				}

				@Override
				public void onPayFailed(final String message) {
					// Failure work is posted to the UI thread, so this callback may arrive from a
					// background thread.
					_mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AlertUtil.hideProgress();
							LogUtil.i(TAG, String.format("支付结果——%s", message));
							SnailPayUtil.showToast(message);

						}
					});
				}

			};
		}
		fragmentCallActivity.setPayFinshListener(payFinishListener);

		// 添加微信支付结果intentfilter跟receiver
		if (payResultReceiver == null && _mContext != null) {
			// The receiver is created and registered at most once per instance because of the null
			// check above.
			intentFilter = new IntentFilter(PAY_RESULT_RECEIVER);
			payResultReceiver = new TencentPayResultReceiver(payFinishListener);
			// From API 33 registerReceiver requires an export flag; RECEIVER_NOT_EXPORTED keeps
			// other apps from delivering this broadcast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				_mContext.registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				_mContext.registerReceiver(payResultReceiver, intentFilter);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a receiver registered in onStart is unregistered here.
		if (payResultReceiver != null) {
			_mContext.unregisterReceiver(payResultReceiver);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void directTo() {
		final RechargeDataCache cache = RechargeDataCache.getInstance();

		if (platformId != 171 && platformId != 188
				&& platformId != 229) {
			toPay(_mContext, platformId, cache.order.getPaymentParams(), payFinishListener);
		} else {
			// A null or empty pay URL shows an alert whose button calls onBack.
			if (TextUtils.isEmpty(RechargeDataCache.getInstance().order.getPayUrl())) {
				AlertUtil.show(_mContext, "参数校验失败" + ", " + "请重新提交。", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onBack();
					}
				});
			} else {
				startFragment(new PayWebViewFragment());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded only when a request object is present.
		if (permissionRequest != null) {
			permissionRequest.onResponse(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to this fragment dismisses any progress dialog still shown.
		AlertUtil.hideProgress();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
