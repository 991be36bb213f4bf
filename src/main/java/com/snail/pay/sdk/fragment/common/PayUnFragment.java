/*
 * Shows an order summary for the platform named in RechargeDataCache and places the order after a
 * captcha. onCreateView sets the title, calls displayMyPage(0), and then initOrderInfo fills the
 * product, developer, phone and amount texts from the cached card and quantity. Pressing pay opens
 * a captcha dialog. Its callback stores the captcha value and random into the payment params, then
 * builds the order through PayUnipaySession: code "1" goes to finishOrder, and anything else shows
 * the server message.
 */
package com.snail.pay.sdk.fragment.common;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.order.PayUnipaySession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

import java.math.BigDecimal;

public class PayUnFragment extends PayBaseFragment implements View.OnClickListener {
	
	private TextView productName;
	private TextView compay;
	private TextView tel;
	private TextView price;
	private TextView money;
	private Button buttonPay;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_payun_activity"));
		if (view == null) {
			return null;
		}
		initTitle(view, RechargeDataCache.getInstance().paymentParams.platformName);
		displayMyPage(0);
		
		productName = (TextView)view.findViewById(ResUtil.getViewId("snailpay_payun_text_product_name"));
		compay = (TextView)view.findViewById(ResUtil.getViewId("snailpay_payun_text_compay"));
		tel = (TextView)view.findViewById(ResUtil.getViewId("snailpay_payun_text_tel"));
		price = (TextView)view.findViewById(ResUtil.getViewId("snailpay_payun_text_price"));
		money = (TextView)view.findViewById(ResUtil.getViewId("snailpay_payun_text_money"));
		buttonPay = (Button)view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		// Must run after the lookups above, since it writes to those TextView fields.
		initOrderInfo();
		return view;
	}
	
	@SuppressWarnings("deprecation")
	public void initOrderInfo() {
		RechargeDataCache cache = RechargeDataCache.getInstance();
		// The product label uses the face value of a single card, not multiplied by quantity.
		productName.setText(String.format("购买产品: 示例商店%s%s", cache.paymentParams.card.getMoney(), cache.paymentParams.card.getCurrencyName()));
		compay.setText("开发商: 示例科技示例商店");
		// Recharge amount is int face value times quantity, e.g. 10 times 3 shows a red 30 via the
		// HTML font tag.
		money.setText(Html.fromHtml("充值金额: <font color=\"#ff363f\">"+(cache.paymentParams.card.getMoney()*cache.paymentParams.amount)+"</font>"+cache.paymentParams.card.getCurrencyName()));
		// Amount due is the BigDecimal card price times quantity, e.g. 6.00 times 3 gives 18.00
		// yuan, keeping the price's scale.
		price.setText(Html.fromHtml("应付金额: <font color=\"#ff363f\">"+cache.paymentParams.card.getPrice().multiply(new BigDecimal(cache.paymentParams.amount))+"</font>元"));
		tel.setText("客服电话: 0512-55500100");
		buttonPay.setText("确认支付");
		buttonPay.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(buttonPay)) {	
			showCaptchaDialog(_mContext, 0, new CaptchaDialog.OnDialogCallbackListener() {
				@Override
				public void onCaptchaCallback(int captchaCode, String captchaValue, String random) {
					// Captcha results go into the shared payment params before the order is built;
					// the session itself receives only the listener and context.
					RechargeDataCache.getInstance().paymentParams.captchaValue = captchaValue;
					RechargeDataCache.getInstance().paymentParams.random = random;
					buildOrder(new PayUnipaySession(new OnFinishListener<Order>() {
						@Override
						public void notifyUIRefresh(Order entry) {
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
					}, _mContext));
				}
			});
		}
	}
}
