/*
 * Builds a single-channel payment screen where the user either picks a card from a grid or types a
 * custom amount, then submits an order. onCreateView wires the account label, the amount field and
 * its hint. notifyCardGridViewRefresh later fills the grid and arms the pay button once card data
 * exists. The inherited isCustomMode, cardsPosition and num fields hold the shared selection
 * state: focus and text events on the amount field switch to custom mode, grid events switch to
 * card mode, and requestSubmitOrder works from whichever state was left.
 */
package com.snail.pay.sdk.fragment.obox;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.base.PayOneBaseFragment;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

/**
 * 单个渠道支付
 * 
 */
public class PayOneFragment extends PayOneBaseFragment {

	private static String TAG = SnailPayUtil.getLogTag(PayOneFragment.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_one_activity"));
		if (null == view)
			return null;

		initTitle(view, platformName);
		LogUtil.i(TAG, platformName);

		textAccount = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_account"));
		// The label ends at the first colon, so with account "abc" the text is "充值账号: abc" and the
		// span covers indexes 0 to 5, the label plus its colon, even if the account itself
		// contains a colon.
		String account_str = String.format("充值账号: %s", RechargeDataCache.getInstance().importParams.account);
		SpannableStringBuilder text = new SpannableStringBuilder(account_str);
		text.setSpan(new ForegroundColorSpan(0xFF000000), 0,
				account_str.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textAccount.setText(text);
		custom_layout = view.findViewById(ResUtil.getViewId("snailpay_custom_layout"));
		customMoney = (EditText) view.findViewById(ResUtil.getViewId("snailpay_one_edit_amount"));
		// Five characters cap the typed amount at 99999, which keeps the Integer.parseInt in
		// onTextChanged within int range.
		customMoney.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

		Spanned tips = Html.fromHtml(no_limit_money_tip);
		// The no-limit hint stays unless the platform reports a limit, which is then inserted into
		// limit_money_tip.
		String limit = getPlatformLimit(platformId);
		if (limit != null) {
			tips = Html.fromHtml(String.format(limit_money_tip, limit));
		}
		customMoney.setHint(tips);
		customMoney.setOnFocusChangeListener(this);
		customMoney.addTextChangedListener(this);

		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		buttonPay = (Button) view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		return view;
	}

	@Override
	public void notifyCardGridViewRefresh() {
		if (payCards.getCards() == null) { // 后台没有面值相关信息，不能进行下一步。
			SnailPayUtil.showToast("没有面值卡信息");
		} else {
			layout.setVisibility(View.VISIBLE);
			// The grid receives the current position and mode so it can restore the highlight, and
			// this fragment as its item listener.
			gridView.setOboxAdapter(_mContext, cardsPosition, isCustomMode, payCards.getCards(), this);

			// The pay button gets its listener only here, so without card data it does nothing.
			buttonPay.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonPay)) { // 下一步按钮
			// The pay button always submits in custom mode, so the order uses the typed amount in
			// num.
			isCustomMode = true;
			requestSubmitOrder();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only input typed in custom mode changes num; empty or non-numeric text leaves it at 0,
		// while "120" gives 120.
		if (isCustomMode) {
			num = 0;
			try {
				num = Integer.parseInt(s.toString());
			} catch (Exception e) {

			}

			CharSequence text = customMoney.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the field deselects the grid with -1; losing focus restores cardsPosition only
		// while the grid holds focus.
		if (hasFocus) {// 自定义金额selected
			isCustomMode = true;
			gridView.setSelection(-1);

		} else {// 取消选择
			if (null != gridView && gridView.isFocused()) {
				gridView.setSelection(cardsPosition);
			}
		}
	}

	@Override
	public void onItemFocus(int position) {
		// A negative position is the custom-amount entry: focusing the field fires onFocusChange,
		// which sets custom mode.
		if (position < 0) {// 自定义金额
			gridView.clearAllSelected();
			customMoney.requestFocus();
		} else {// 面值卡
			isCustomMode = false;
			cardsPosition = position;
			num = 1;

			if (isKeyboardShowing) {
				hideKeyboard();
			}
		}

	}

	@Override
	public void onItemClick(int position) {
		// Same card-mode state as onItemFocus, but a click also submits immediately.
		isCustomMode = false;
		cardsPosition = position;
		num = 1;

		if (isKeyboardShowing) {
			hideKeyboard();
		}

		// 点击实现两个功能：选择与下一步
		requestSubmitOrder();
	}

	
}
