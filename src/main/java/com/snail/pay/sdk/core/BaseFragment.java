/*
 * Base screen for the payment fragments. It wires up the shared title bar, the back and close
 * buttons and the account line. It checks an amount against a per-platform cap and hands orders
 * and payment strings to the PayService singleton. initTitle must run on the inflated view first,
 * because the display helpers act only on the views it finds. The host activity is cast and kept
 * as the callback target when the fragment attaches.
 */
package com.snail.pay.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.sdk.core.BaseFragmentActivity;
import com.snail.sdk.core.http.BaseSession;
import com.snail.sdk.core.listener.FragmentCallBack;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

public class BaseFragment extends Fragment {
	private static String TAG = "SNAILSDK_BaseFragment";
	/**
	 * Rewritten by getPlatformLimit and checkPlatformLimit on each call, so it holds the cap of
	 * the platform checked last. 500 is the fallback for ids missing from TYPE_AMOUNT_LIMITS.
	 */
	protected int limit = 500;
	protected View layout,bottomLayout;
	protected TextView textTitle, textAccount;
	protected View btnBack, btnClose,titleLayout;
	protected int platformId, platPosition;
	protected String platformName;
	protected FragmentCallBack fragmentCallActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG, "初始化BaseFragment");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("SNAILPAY_TEMP_FRAGMENT_KEY", "SNAILPAY_TEMP_FRAGMENT_VALUE");

		super.onSaveInstanceState(outState);
	}

	protected PayService getPayService() {
		return PayService.getInstance(getActivity());
	}

	public void onBack() {
		getActivity().onBackPressed();
	}

	protected void displayMyPage(int display) {
		if (layout != null) layout.setVisibility(display);
		if (bottomLayout != null) bottomLayout.setVisibility(display);
	}


	protected void displayCloseBtn(int display) {
		if (btnClose != null) btnClose.setVisibility(display);
	}

	protected void displayBackBtn(int display) {
		if (btnBack != null) btnBack.setVisibility(display);
	}

	/**
	 * Looks up each title-bar view by resource name through ResUtil. Every view is optional, and a
	 * missing one only skips its own setup.
	 */
	protected void initTitle(View view, String title) {

		layout=view.findViewById(ResUtil.getViewId("sanilpay_layout_main"));
		bottomLayout=view.findViewById(ResUtil.getViewId("snailpay_bottom_tab_layout"));
		
		displayMyPage(View.GONE);
		
		titleLayout=(View) view.findViewById(ResUtil.getViewId("snailpay_title_layout"));
		if (titleLayout!=null) titleLayout.setBackgroundColor(0xFFeb413d);
		
		textTitle = (TextView) view.findViewById(ResUtil.getViewId("snailpay_title_text"));
		if (textTitle != null)
			textTitle.setText(title);
		btnBack = view.findViewById(ResUtil.getViewId("snailpay_title_button_back"));
		if (btnBack != null) {
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack();
				}
			});
		}
		// Close finishes the host activity outright, while back goes through onBack, which
		// subclasses can override.
		btnClose = view.findViewById(ResUtil.getViewId("snailpay_button_right_close"));
		if (btnClose != null) {
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		textAccount = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_account"));
		if (textAccount != null && RechargeDataCache.getInstance().importParams != null) {
			// The TextView's layout text is the format pattern, and the cached account fills its
			// placeholder. This runs only when RechargeDataCache already holds import parameters.
			String account_str=String.format(textAccount.getText().toString(), RechargeDataCache.getInstance().importParams.account);
			SpannableStringBuilder text = new SpannableStringBuilder(account_str);
			//如果包含全角:替换成半角:
			if (account_str.contains("：")) account_str = account_str.replace("：", ":");
			// With a colon (full-width or half-width), the text up to and including the first
			// colon gets a color span. Without one, the whole line is drawn bold instead.
			if (account_str.contains(":")) {
				text.setSpan(new ForegroundColorSpan(0xFF000000), 0, account_str.indexOf(":") + 1, 33);// 设置字体颜色
				textAccount.setText(text);
			} else {
				TextPaint tp = textAccount.getPaint(); 
				tp.setFakeBoldText(true);
				textAccount.setText(text);
			}
			
		}
	}

	/**
	 * Returns the cap as display text: an unlisted id gives "500" and WeChat gives "3000". A cap
	 * of 10000 gives "1万", and integer division makes 15000 also give "1万". A negative cap returns
	 * null, meaning no limit.
	 */
	protected String getPlatformLimit(int platformId) {
		limit = 500;
		if (PayConst.Platform.TYPE_AMOUNT_LIMITS.containsKey(platformId)) limit = PayConst.Platform.TYPE_AMOUNT_LIMITS.get(platformId);
		if (limit < 0) return null;
		return limit >= 10000 ? (limit / 10000 + "万") : String.valueOf(limit);
	}

	/**
	 * Returns an error message if number exceeds the cap, otherwise null. With WeChat's 3000, an
	 * amount of 3500 gets the message quoting 3000, while 3000 passes. A negative cap never
	 * rejects.
	 */
	protected String checkPlatformLimit(int platformId, int number) {
		limit = 500;
		if (PayConst.Platform.TYPE_AMOUNT_LIMITS.containsKey(platformId)) limit = PayConst.Platform.TYPE_AMOUNT_LIMITS.get(platformId);
		if (limit < 0) return null;
		return limit > 0 && number > limit ? String.format("超过单笔金额上限，单笔最大金额上限为：%s", limit) : null;
	}
	protected void buildOrder(BaseSession<Order> session) {
		LogUtil.i(TAG, "提交订单...");
		getPayService().postRequest(getActivity(), session);
	}

	/**
	 * Takes the payment string from the server reply, trying source, then
	 * unionMobilePayImprestSubmit, then trade_no. JSON with none of these keys, or text that is
	 * not JSON, is passed on unchanged.
	 */
	protected void toPay(Activity context, int platformId, String paymentParams, OnPlatformPayFinshListener payFinishListener) {
		String params = paymentParams;
		try {
			JSONObject json_params = new JSONObject(paymentParams);
			if (json_params.has("source")) {
				params = json_params.getString("source");
			}else if(json_params.has("unionMobilePayImprestSubmit")){
				params = json_params.getString("unionMobilePayImprestSubmit");
			}else if(json_params.has("trade_no")) {
				params = json_params.getString("trade_no");
			}
		} catch (Exception e) {
			// Non-JSON text survives a parse failure, but a null input is reported to the listener
			// here and never reaches PayService.
			if (paymentParams == null) {
				payFinishListener.onPayFailed(e.getMessage());
				return;
			}
		}
		getPayService().toPay(context, platformId, params, payFinishListener);
	}

	public void notifyPlatformGridViewRefresh() {
	}

	public void notifyCardGridViewRefresh() {
	}

	/**
	 * Multiplies price by num and drops the decimals only when the result is whole and at least 1.
	 * For example, 2.50 × 2 = 5.00 becomes 5, 0.50 × 2 = 1.00 becomes 1, but 0.50 × 1 stays 0.50.
	 */
	public BigDecimal getChargePrice(Cards.Card card, int num) {
		BigDecimal bd = card.getPrice().multiply(new BigDecimal(num));
		if (bd.compareTo(new BigDecimal(1)) >= 0 && bd.remainder(BigDecimal.ONE).signum() == 0) {
			bd = bd.setScale(0);
		}
		return bd;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseFragmentActivity, or this cast throws when the fragment attaches.
		fragmentCallActivity = (BaseFragmentActivity) activity;
	}
}
