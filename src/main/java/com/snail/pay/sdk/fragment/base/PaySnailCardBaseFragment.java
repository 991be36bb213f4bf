/*
 * Collects a recharge card password for the current platform, with the card number field hidden,
 * and after a captcha builds a PaySnailCardSession order. The input hints are format strings
 * filled with the platform name, and an empty password shows the password hint as the alert. A
 * remark is shown only when the payment extra equals PAY_PLATFORM_EXTRA_TTB. Result codes are
 * turned into messages: code "1" finishes the order, 14101 and messages containing 52011 get
 * specific texts, and anything else shows the server message.
 */
package com.snail.pay.sdk.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.order.PaySnailCardSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

public class PaySnailCardBaseFragment extends PayBaseFragment implements View.OnClickListener {
	// 额外参数的亿通宝类型
	protected static final String PAY_PLATFORM_EXTRA_TTB = "2";
	/** UI */
	protected View view;
	protected EditText inputCard;
	protected EditText inputPassword;
	protected TextView textPrice;
	protected TextView textRemark;
	protected View buttonPay;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_snail_card_activity"));
		if (view == null) {
			return null;
		}
		
		textTitle = (TextView) view.findViewById(ResUtil.getViewId("snailpay_title_text"));
		initTitle(view, RechargeDataCache.getInstance().paymentParams.platformName);
		initFloatBottom(view);
		
		//edittextCard显示隐藏
		inputCard = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_card"));
		// The hint's single format slot receives the platform name.
		inputCard.setHint(String.format(inputCard.getHint().toString(), 
				RechargeDataCache.getInstance().paymentParams.platformName));
		//隐藏掉卡号
		inputCard.setVisibility(View.GONE);
		
		inputPassword = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_password"));
		inputPassword.setHint(String.format(inputPassword.getHint().toString(), 
				RechargeDataCache.getInstance().paymentParams.platformName));
		
		//layout
		buttonPay = (View) view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		// The price label is hidden whenever the layout provides it.
		if (textPrice != null) {
			textPrice.setVisibility(View.GONE);
		}
        // textRemark is looked up only in this case and otherwise stays null.
        if (PAY_PLATFORM_EXTRA_TTB.equals(RechargeDataCache.getInstance().paymentParams.extra)) {
        	textRemark = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_remark"));
        	textRemark.setVisibility(View.VISIBLE);
        }
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		displayMyPage(0);
		// The pay listener is attached only after the activity is created, once onCreateView has
		// set buttonPay.
		buttonPay.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(buttonPay)) {
			String inputCardStr = "";
			if (inputCard != null) {
				inputCardStr = inputCard.getText().toString();
			}
			String inputPasswordStr = inputPassword.getText().toString();
			
			// The hint already names the platform, so it doubles as the alert text for a missing
			// password.
			if (TextUtils.isEmpty(inputPasswordStr)) {
				AlertUtil.show(_mContext, inputPassword.getHint().toString());
			} else {
				RechargeDataCache data = RechargeDataCache.getInstance();
				data.paymentParams.cardNo = inputCardStr;
				data.paymentParams.cardPassword = inputPasswordStr;
				
				// Captcha type 1 is used here; the captcha value and random token are stored
				// before the order is built.
				showCaptchaDialog(_mContext, 1, new CaptchaDialog.OnDialogCallbackListener() {

					@Override
					public void onCaptchaCallback(int buttonType, String captcha, String random) {
						RechargeDataCache data = RechargeDataCache.getInstance();
						data.paymentParams.captchaValue = captcha;
						data.paymentParams.random = random;
						
						buildOrder(new PaySnailCardSession(new OnFinishListener<Order>() {
							@Override
							public void notifyUIRefresh(Order obj) {
								if (!"1".equals(obj.getCode())) {
									if ("14101".equals(obj.getCode())) {//充值卡密码错误
										// Only this exact server message is passed through; every
										// other 14101 response gets the generic wrong-password
										// text.
										if ("该一卡通已被使用".equals(obj.getMessage())) {
											AlertUtil.show(_mContext, obj.getMessage());
										} else {
											AlertUtil.show(_mContext, "充值卡密码错误.");
										}
									} else if (obj.getMessage().contains("52011")) {
										AlertUtil.show(_mContext, "充值卡类型错误.");
									} else {
										AlertUtil.show(_mContext, obj.getMessage());
									}
								} else {
									finishOrder(obj);
								}
							}
							@Override
							public void notifyShowError(String msg) {
								AlertUtil.show(_mContext, msg);
							}
						}));
					}
				});
			}
		}
	}
}
