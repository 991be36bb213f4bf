/*
 * Collects a phone number and bank card number for voice payment, then decides whether more card
 * details are needed. onCreateView prefills the phone from the device and uses the price view's
 * own layout text as a template for the price. It also shows the recharge amount and currency from
 * the cached card. On Next, both inputs are checked and written into the shared RechargeDataCache
 * payment params, and a BankCardInfoSession queries the card. Code "0000" orders at once through
 * PayOneSession; any other code passes the returned entry to PayPhoneInfoFragment to gather the
 * remaining fields.
 */
package com.snail.pay.sdk.fragment.common;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.BankCardInfo;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.BankCardInfoSession;
import com.snail.pay.sdk.core.session.order.PayOneSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

import java.math.BigDecimal;

public class PayPhoneFragment extends PayBaseFragment implements View.OnClickListener{
	
	private View layout;
	private EditText phoneEdit;
	private EditText backNoEdit;
	private TextView textPrice;
	private TextView textMoney;
	private TextView textUnit;
	private View nextPay;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_phone_activity"));
		if (view == null) {
			return null;
		}
		RechargeDataCache cache = RechargeDataCache.getInstance();
		
		initTitle(view, "语音支付");
		
		layout = view.findViewById(ResUtil.getViewId("sanilpay_layout_main"));
		
		phoneEdit = (EditText)view.findViewById(ResUtil.getViewId("snailpay_input_phone"));
		// The device number is only a prefill; the user can still edit it before pressing Next.
		phoneEdit.setText(SnailPayUtil.getPhoneNumber(_mContext));
		backNoEdit = (EditText)view.findViewById(ResUtil.getViewId("snailpay_input_backno"));
		textPrice = (TextView)view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		BigDecimal price = getChargePrice(cache.paymentParams.card, cache.paymentParams.amount);
		// The layout's existing text in textPrice acts as the format string. The price string goes
		// into its placeholder, and the result is rendered as HTML.
		String money_tips = String.format(textPrice.getText().toString(), price.toString());
		textPrice.setText(Html.fromHtml(money_tips));
		textMoney = (TextView)view.findViewById(ResUtil.getViewId("snailpay_text_money"));
		// Recharge amount is face value times quantity, e.g. money 10 and amount 2 shows "20".
		textMoney.setText(String.valueOf(cache.paymentParams.card.getMoney()*cache.paymentParams.amount));
		textUnit = (TextView)view.findViewById(ResUtil.getViewId("snailpay_text_money_lablel"));
		textUnit.setText(cache.paymentParams.card.getCurrencyName());
		
		nextPay = view.findViewById(ResUtil.getViewId("snailpay_next_button"));
		nextPay.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The main layout is made visible only once the activity has been created.
		layout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(nextPay)) {
			RechargeDataCache cache = RechargeDataCache.getInstance();
			// 检查用户填写信息
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				// The phone field is checked before the card number, so only the first empty field
				// is reported, using its hint as the alert text; no request is sent.
				AlertUtil.show(_mContext, phoneEdit.getHint().toString());
				return;
			} else if (TextUtils.isEmpty(backNoEdit.getText().toString())) {
				AlertUtil.show(_mContext, backNoEdit.getHint().toString());
				return;
			}
			// 保存数据
			cache.paymentParams.mobileno = phoneEdit.getText().toString();
			cache.paymentParams.bankcardno = backNoEdit.getText().toString();
			
			// 获取银行卡信息
			getPayService().getRequest(_mContext, new BankCardInfoSession(new OnFinishListener<BankCardInfo>() {
				@Override
				public void notifyUIRefresh(BankCardInfo entry) {
					// Code "0000" skips the extra-info screen and places the order immediately.
					if ("0000".equals(entry.getCode())) {
						// 没有填写信息直接下单
						buildOrder(new PayOneSession(new OnFinishListener<Order>() {
							@Override
							public void notifyUIRefresh(Order entry) {
								// Order code "1" counts as success and goes to finishOrder; any
								// other code shows the server's message.
								if (!"1".equals(entry.getCode())) {
									AlertUtil.show(_mContext, entry.getMessage());
								} else {
									finishOrder(entry);
								}
							}
							@Override
							public void notifyShowError(String message) {
								AlertUtil.show(_mContext, message);
							}
						}));
					} else {
						// The entry is handed over through the cache;
						// PayPhoneInfoFragment.initCardInfo reads it to decide which fields to
						// show.
						RechargeDataCache.getInstance().paymentParams.entry = entry;
						startFragment(new PayPhoneInfoFragment());
					}
				}
				@Override
				public void notifyShowError(String message) {
					AlertUtil.show(_mContext, message);
				}
			}));
		}
	}
}
