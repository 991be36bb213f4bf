/*
 * Shows mobile recharge card face values in a grid. On a tap, it stores the chosen Card in the
 * shared PaymentParams and opens PayCardFragment to collect the card details. The fragment is
 * itself the grid's focus and click listener, so cardsPosition follows both focus moves and taps.
 */
package com.snail.pay.sdk.fragment.obox;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.base.PayMobileCardBaseFragment;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

public class PayMobileCardFragment extends PayMobileCardBaseFragment {

	private TextView textTips;
	
	private static String TAG = SnailPayUtil.getLogTag(PayMobileCardFragment.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_mobile_card_activity"));

		if (view == null) {
			return null;
		}

		this.initTitle(view, title);

		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		textTips = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_tips"));
		String support_phone = ResUtil.getString("snailpay_support_phone_card");
		String charge_error_tip = ResUtil.getString("snailpay_charge_error_tip");
		// The newline appended here makes sure the text has at least one line break for the colour
		// span below.
		StringBuffer buffer = new StringBuffer(support_phone);
		buffer.append("\n").append(charge_error_tip);
		String tips = buffer.toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(tips);
		// the second line (error tip) is shown in red
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED); 
		// The span starts after the first newline. If the support-phone text already contains a
		// newline, part of it turns red as well.
		builder.setSpan(redSpan, tips.indexOf("\n")+1, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textTips.setText(builder);
		
		return view;
	}

	@Override
	public void notifyCardGridViewRefresh() {
		this.displayMyPage(View.VISIBLE);
		// Passing the current cardsPosition lets a refresh come back to the last focused value
		// instead of the first.
		gridView.setOboxAdapter(_mContext, cardsPosition, false, payCards.getCards(), this);
	}

	@Override
	public void onItemFocus(int position) {
		cardsPosition = position;
	}

	@Override
	public void onItemClick(int position) {
		cardsPosition = position;
		LogUtil.i(TAG, String.format("当前位置 %s", position));
		// The tapped index is applied to the same unfiltered getCards list the grid was built
		// from.
		RechargeDataCache.getInstance().paymentParams.card = (Cards.Card) payCards.getCards().get(cardsPosition);
		startFragment(new PayCardFragment());
	}

}
