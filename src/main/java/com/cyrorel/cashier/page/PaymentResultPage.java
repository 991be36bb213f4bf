/*
 * Shows the order summary and payment outcome stored in DataCache and closes through finishPay
 * after a five-second countdown. For platform 2022 with a nonzero result code it first polls the
 * server with OrderQuerySession: a message to handler starts a chain of up to MAX_QUERY delayed
 * queries, where each failed or negative reply schedules the next with one fewer attempt left. A
 * positive reply switches the view to success and starts the countdown, while running out of
 * attempts closes the activity. isQuery marks a chain in progress so the finish button cannot
 * start a second one, and onDestroy cancels the timer and pending messages.
 */
package com.cyrorel.cashier.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.session.OrderQuerySession;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.TimeCountView;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.ResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentResultPage extends AbstractDialogPage implements View.OnClickListener {

	private static final String CURRENT_PAGE_NAME = PaymentResultPage.class
			.getSimpleName();
	/**
	 * The %s receives the whole seconds left and the string is rendered as HTML.
	 */
	private static final String TICK_FORMAT = "<font color='#ff5843'>%s</font> 秒后自动关闭";
	/**
	 * With FIRST_SEC before the first query, SECOND_SEC between the rest and MAX_QUERY 9,
	 * automatic polling waits 10 s + 8 × 10 s = 90 s plus request time before giving up.
	 */
	private static final int FIRST_SEC = 10000;
	private static final int SECOND_SEC = 10000;
	private static final int MAX_QUERY = 9;

	private View closeBtn;
	private View finishBtn;
	private ImageView centerIv;
	private TextView centerTv;
	private TextView textTick;
	private LinearLayout handlingLayout;
	private TextView handlingTv;

	private HttpApp httpApp;
	/**
	 * True from the moment a query is scheduled until its chain ends by success, timeout or
	 * cancellation.
	 */
	private Boolean isQuery = false;
	private Boolean isFinishBtnClick = false;
	private TimeCountView timeCountView;

	@Override
	public int createLayoutId() {
		return ResUtil.getLayoutId("snailcashier_activity_result");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		httpApp = new HttpApp(getContext());
		// Errors are handled silently by the listener in payResultQuery, with no toast or progress
		// dialog.
		httpApp.setShowErrorToast(false);
		httpApp.setDialogUseful(false);

		finishBtn = findViewById(ResUtil.getViewId("cyrorel_finish_pay_btn"));
		finishBtn.setOnClickListener(this);
		closeBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
		closeBtn.setOnClickListener(this);
		closeBtn.setVisibility(View.VISIBLE);
		centerIv = (ImageView) findViewById(ResUtil.getViewId("cyrorel_result_image_center"));
		centerTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_center"));
		TextView orderTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_order"));
		TextView nameTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_name"));
		TextView moneyTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_money"));
		TextView timeTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_time"));
		textTick = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_tick"));
		handlingLayout = (LinearLayout) findViewById(ResUtil.getViewId("cyrorel_result_ll_handling"));
		handlingTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_result_text_handling"));

		//若有手续费，手续费栏显示
		if(!TextUtils.isEmpty(DataCache.getInstance().handlingCharge)){
			handlingLayout.setVisibility(View.VISIBLE);
			String amount = DataCache.getInstance().handlingCharge;
			String currency = ResUtil.getString("snailcashier_text_currency");
			handlingTv.setText(Html.fromHtml("<span><font color=\"#fe7f06\">" + amount + "</font>"
					+ currency + "</span>"));
		}else {
			handlingLayout.setVisibility(View.GONE);
		}

		orderTv.setText(DataCache.getInstance().paymentParams.orderno);
		nameTv.setText(DataCache.getInstance().paymentParams.productname);
		// The amount is shown in the same highlighted HTML form as the handling charge, followed
		// by the currency text.
		moneyTv.setText(Html.fromHtml("<span><font color=\"#fe7f06\">"
				+ DataCache.getInstance().paymentParams.money + "</font>"
				+ ResUtil.getString("snailcashier_text_currency") + "</span>"));
		// createDate is taken as epoch milliseconds and shown in the device locale.
		Date d = new Date(DataCache.getInstance().createDate);
		String dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d);
		timeTv.setText(dateFormat);

		// Counts down 5000 ms in 1000 ms steps; each tick writes whole seconds by integer
		// division, so 4999 ms shows 4, and finishing calls finishPay.
		timeCountView = new TimeCountView(5000L, 1000L, textTick, new TimeCountView.TimeCountViewListener() {
			@Override
			public void onCountViewFinish() {
				finishPay();
			}

			@Override
			public void onCountViewTick(long millisUntilFinished) {
				textTick.setText(Html.fromHtml(String.format(TICK_FORMAT, millisUntilFinished / 1000)));
			}
		});

		// For platform 2022 a nonzero code means the outcome is still unconfirmed, so the page
		// shows a waiting state and polls instead of counting down.
		if(DataCache.getInstance().paymentParams.platformid == 2022
				&& DataCache.getInstance().resultCode != 0){
			finishBtn.setVisibility(View.VISIBLE);
			centerIv.setImageResource(ResUtil.getDrawableId("cyrorel_payment_result_wait"));
			centerTv.setText(ResUtil.getString("snailcashier_payment_result_wait"));
			textTick.setText(ResUtil.getString("snailcashier_payment_result_wait_desc"));
			// what 0 starts the full chain of MAX_QUERY queries.
			handler.sendEmptyMessage(0);
		} else if(DataCache.getInstance().paymentParams.platformid == 2022
				&& DataCache.getInstance().resultCode == 0){
			finishBtn.setVisibility(View.INVISIBLE);
			centerIv.setImageResource(ResUtil.getDrawableId("cyrorel_payment_result_fail"));
			centerTv.setText(ResUtil.getString("snailcashier_payment_result_fail"));
			timeCountView.start();
		} else {
			finishBtn.setVisibility(View.INVISIBLE);
			if(DataCache.getInstance().resultCode == 1){
				centerIv.setImageResource(ResUtil.getDrawableId("cyrorel_payment_result_ok"));
				centerTv.setText(ResUtil.getString("snailcashier_payment_result_ok"));
			}else {
				centerIv.setImageResource(ResUtil.getDrawableId("cyrorel_payment_result_fail"));
				centerTv.setText(ResUtil.getString("snailcashier_payment_result_fail"));
			}
			timeCountView.start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(closeBtn)) {
			finishPay();
		} else if (v.equals(finishBtn)) {
			if (!isQuery){
				// A manual check makes a single query after 500 ms; with max 1, a negative or
				// failed reply ends the flow by closing the activity.
				sendRetry(1, 500);
				isFinishBtnClick = true;
			}
			else
				T.shortShow(getContext(), ResUtil.getString(
						"snailcashier_payment_pay_toast_query"));
		}
	}



	@Override
	public void onBackPressed() {
		finishPay();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the attempts left, including the current one, in obj.
			switch (msg.what) {
			case 0:
				sendRetry(MAX_QUERY, FIRST_SEC);
				break;
			case 1:
				payResultQuery((Integer) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * isQuery is set before scheduling so clicks during the delay are rejected with a toast.
	 */
	private void sendRetry(int max, int delayMillis) {
		isQuery = true;
		Message message = new Message();
		message.what = 1;
		message.obj = max;
		handler.sendMessageDelayed(message, delayMillis);
	}

	private void payResultQuery(final int max) {
		// The listener is set again on each call so its callback sees this attempt's max.
		OrderQuerySession session = new OrderQuerySession();
		httpApp.setOnHttpResultListener(new OnHttpResultListener() {
			@Override
			public void onHttpResult(HttpResult result) {
				if (result.isSuccess()) {
					HttpSession httpSession = result.getHttpSession();
					String responseBody = (String) httpSession.getResponseData();
					OrderQuerySession.Response response = new OrderQuerySession.Response(
							responseBody);
					if (response.isQuerySuccess()) {
						isQuery = false;
						paySuccess();
					}
					else {
						// With attempts left the query repeats, e.g. max 3 schedules max 2 after
						// SECOND_SEC; at max 1 it gives up, clears the page stack and finishes the
						// activity.
						if (max > 1)
							sendRetry(max - 1, SECOND_SEC);
						else {
							isQuery = false;
							T.shortShow(getContext(), "查询订单结果超时");
							getPageManager().clearAllPageStack();
							getActivity().finish();
						}
					}
				} else {
					// A cancelled request stops polling without retrying or closing, so the finish
					// button works again.
					if (result.getHttpError() == HttpResult.HttpError.CANCEL)
						isQuery = false;
					else{
						if (max > 1)
							sendRetry(max - 1, SECOND_SEC);
						else {
							isQuery = false;
							T.shortShow(getContext(), "查询订单结果超时");
							getPageManager().clearAllPageStack();
							getActivity().finish();
						}
					}
				}
			}
		});
		httpApp.request(session);
	}

	/**
	 * Writes success into DataCache so the later finishPay reports it, hides the finish button and
	 * starts the countdown.
	 */
	private void paySuccess(){
		finishBtn.setVisibility(View.INVISIBLE);
		DataCache.getInstance().resultCode = 1;
		DataCache.getInstance().resultMessage = ResUtil
				.getString("snailcashier_payment_result_ok");
		centerIv.setImageResource(ResUtil.getDrawableId("cyrorel_payment_result_ok"));
		centerTv.setText(ResUtil.getString("snailcashier_payment_result_ok"));
		timeCountView.start();
	}


	@Override
	public void onDestroy() {
		// Cancelling the timer and dropping queued messages keeps a pending query or finishPay
		// from firing after the page is gone.
		if (timeCountView != null) {
			timeCountView.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
