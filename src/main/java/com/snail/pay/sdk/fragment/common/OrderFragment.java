/*
 * Shows the confirmation page for an order that RechargeDataCache already holds, and starts
 * payment when the pay button is tapped. onCreateView fills the text fields from the cache.
 * onStart creates one pay-finish listener and gives it to the hosting activity and to a broadcast
 * receiver registered for PAY_RESULT_RECEIVER, which onDestroy unregisters. On tap, three platform
 * ids open PayWebViewFragment when the order has a pay URL, and all other ids go through toPay
 * with the same listener. Success opens PayOkFragment; failure shows a toast.
 */
package com.snail.pay.sdk.fragment.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;
import com.tortetro.cjg.wxapi.TencentPayResultReceiver;

import java.math.BigDecimal;

/**
 * @ClassName: OrderFragment
 * @Description: 支付订单填写页面
 */

public class OrderFragment extends PayBaseFragment implements View.OnClickListener {

	private static String TAG = SnailPayUtil.getLogTag(OrderFragment.class);

	private TextView textOrderId;// 订单号
	private TextView textProductName;// 产品名称
	private TextView textAccount;// 充值账号
	private TextView textMoney;// 充值金额
	private TextView textPrice;// 应付金额

	/** 充值 **/
	private View buttonPay;

	/**
	 * Built once in onStart; the same instance goes to the activity, the broadcast receiver and
	 * toPay, so every payment route reports through it.
	 */
	private OnPlatformPayFinshListener payFinishListener;

	/** 微信method */
	public static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";
	/**
	 * Registered in onStart and unregistered in onDestroy; being non-null also marks that
	 * registration has already happened.
	 */
	private TencentPayResultReceiver payResultReceiver;
	private IntentFilter intentFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container,
				ResUtil.getLayoutId("snailpay_order_activity"));
		if (view == null) {
			return null;
		}
		RechargeDataCache dataCache = RechargeDataCache.getInstance();

		initTitle(view, dataCache.paymentParams.platformName);
		displayMyPage(View.VISIBLE);

		textOrderId = (TextView) view
				.findViewById(ResUtil
						.getViewId("snailpay_order_text_order_id"));
		textProductName = (TextView) view.findViewById(ResUtil
				.getViewId("snailpay_text_product_name"));
		textAccount = (TextView) view.findViewById(ResUtil
				.getViewId("snailpay_text_account"));
		textMoney = (TextView) view.findViewById(ResUtil
				.getViewId("snailpay_text_money"));
		textPrice = (TextView) view.findViewById(ResUtil
				.getViewId("snailpay_text_price"));

		buttonPay = view.findViewById(ResUtil
				.getViewId("snailpay_pay_button"));

		initOrderInfo();
		return view;
	}

	public void initOrderInfo() {
		RechargeDataCache dataCache = RechargeDataCache.getInstance();
		// Any exception, such as a missing order or a money value that is not numeric, becomes a
		// toast; the click listener is set last, so after a failure the pay button has no
		// listener.
		try {
			textOrderId.setText(String.format("订单号为: %s", dataCache.order
					.getImprestOrder().getOrderNo()));
			textProductName.setText(String.format("充值产品: %s",
					dataCache.paymentParams.productName));
			textAccount.setText(String.format("充值账号: %s", dataCache.order
					.getPassport().getAccount()));

			// Falls back to "元" when the order carries no currency.
			String currencyName = (dataCache.order.getCurrency() != null) ? dataCache.order
					.getCurrency().getName() : "元";

			// With a card in the payment params, the amount shown is card money times amount, e.g.
			// "10" × "3" gives "30"; without a card, it is the order's own money.
			Object money = (dataCache.paymentParams.card != null) ? new BigDecimal(
					dataCache.paymentParams.card.getMoney()).multiply(
					new BigDecimal(dataCache.paymentParams.amount)).toString()
					: dataCache.order.getImprestOrder().getMoney();

			textMoney.setText(String.format("充值金额: %s %s", money, currencyName));
			// The payable line always shows the order's money in 元, whatever currency the recharge
			// line uses.
			textPrice.setText(String.format("应付金额: %s 元", dataCache.order
					.getImprestOrder().getMoney()));

			buttonPay.setOnClickListener(this);

		} catch (Exception e) {
			e.getStackTrace();
			SnailPayUtil.showToast(e.getMessage());
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart runs each time the fragment becomes visible, so the listener is created only
		// once but handed to the activity every time.
		if (payFinishListener == null) {
			payFinishListener = new OnPlatformPayFinshListener() {

				@Override
				public void onPaySuccess(int platformId, String paramString) {
					// onPaySuccess works on the UI directly, while onPayFailed posts its work with
					// runOnUiThread so it can be called from any thread.
					AlertUtil.hideProgress();
					LogUtil.i(TAG, String.format("支付结果——%s", paramString));
					((PayBaseFragmentActivity) _mContext).startFragment(new PayOkFragment());
				}

				@Override
				public void onPayFailed(final String paramString) {
					_mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AlertUtil.hideProgress();
							LogUtil.i(TAG, String.format("支付结果——%s", paramString));
							SnailPayUtil.showToast(paramString);
						}
					});
				}
			};
		}

		fragmentCallActivity.setPayFinshListener(payFinishListener);
		
		
		// The receiver is created and registered only once, and only while a context is available
		// to register it with.
		if (payResultReceiver == null && _mContext != null) {

			intentFilter = new IntentFilter(PAY_RESULT_RECEIVER);

			payResultReceiver = new TencentPayResultReceiver(payFinishListener);

			// From Android 13, registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED limits
			// delivery to broadcasts sent by this app.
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

		if (payResultReceiver != null) {
			// Uses the same context that registered the receiver in onStart.
			_mContext.unregisterReceiver(payResultReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any progress dialog still showing is dismissed whenever this page returns to the
		// foreground.
		AlertUtil.hideProgress();
	}

	@Override
	public void onClick(View v) {
		// 充值
		if (v.equals(buttonPay)) {
			RechargeDataCache dataCache = RechargeDataCache.getInstance();
			// 这些渠道通过网页完成支付
			if (platformId == 171
					|| platformId == 188
					|| platformId == 229) {

				// The pay URL comes from the cached order; when it is empty, the dialog's button
				// runs onBack instead of opening the web page.
				if (TextUtils.isEmpty(RechargeDataCache.getInstance().order
						.getPayUrl())) {
					AlertUtil.show(_mContext, "参数校验失败, 请重新提交。",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onBack();
								}
							});

				} else {
					startFragment(new PayWebViewFragment());
				}
			} else {
				// platformId and toPay are inherited; the order's own payment params and the
				// shared listener are passed to toPay.
				toPay(_mContext, platformId, dataCache.order.getPaymentParams(),
						payFinishListener);
			}
		}
	}
}
