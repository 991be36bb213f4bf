/*
 * Collects the card number and password for the channel chosen earlier, then submits the payment.
 * onCreateView reads the shared PaymentParams from RechargeDataCache. The card-number field is
 * shown only when a Card was picked, and both input hints are format strings filled with the
 * platform name. When the pay button is pressed, onClick checks the inputs, stores them in
 * PaymentParams and asks for a captcha. Its callback then picks one of three order sessions by
 * platformId, and each session reads success and error codes in its own way before calling
 * finishOrder or alerting.
 */
package com.snail.pay.sdk.fragment.obox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.pay.sdk.core.SnailConst;
import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.order.PayGameCardSession;
import com.snail.pay.sdk.core.session.order.PayMobileCardSession;
import com.snail.pay.sdk.core.session.order.PaySnailCardSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.base.PaySnailCardBaseFragment;
import com.snail.pay.sdk.fragment.common.PayOkFragment;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCardFragment extends PaySnailCardBaseFragment implements View.OnClickListener {

	/**
	 * Holds the price row, which is made visible only when a Card has been chosen.
	 */
	private View moneyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_snail_card_activity"));

		if (view == null) {
			return null;
		}
		textTitle = (TextView) view.findViewById(ResUtil.getViewId("snailpay_title_text"));
		this.initTitle(view, RechargeDataCache.getInstance().paymentParams.platformName);
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_money"));
		moneyLayout = (LinearLayout) view.findViewById(ResUtil.getViewId("snailpay_money_layout"));
		final Cards.Card card = RechargeDataCache.getInstance().paymentParams.card;
		if (card != null) {
			moneyLayout.setVisibility(View.VISIBLE);
			// Trailing zeros are dropped: 50.00 shows as "50" and 50.50 as "50.5".
			String name = card.getPrice().stripTrailingZeros().toPlainString() + "元  (" + card.getMoney() + " " + card.getCurrencyName() + ")";
			textPrice.setText(name);
			// inputCard is looked up only in this branch, and onClick reads it only under the same
			// card check.
			inputCard = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_card"));
			inputCard.setHint(String.format(inputCard.getHint().toString(), RechargeDataCache.getInstance().paymentParams.platformName));
			inputCard.setVisibility(View.VISIBLE);
		}
		inputPassword = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_password"));
		inputPassword.setHint(String.format(inputPassword.getHint().toString(), RechargeDataCache.getInstance().paymentParams.platformName));
		buttonPay = view.findViewById(ResUtil.getViewId("snailpay_pay_button"));

		// The remark text is shown only when the extra field equals "2"; otherwise it stays in its
		// layout default state.
		if ("2".equals(RechargeDataCache.getInstance().paymentParams.extra)) {
			textRemark = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_remark"));
			textRemark.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonPay)) {
			// Stays empty when no Card is selected, so an empty card number is stored for those
			// channels.
			String strCard = "";
			if (RechargeDataCache.getInstance().paymentParams.card != null) {
				strCard = inputCard.getText().toString();
				if (TextUtils.isEmpty(strCard)) {
					// The hint text doubles as the prompt shown when the field is left empty.
					AlertUtil.show(_mContext, inputCard.getHint().toString());
					return;
				}
			}
			String strPassword = inputPassword.getText().toString();
			if (TextUtils.isEmpty(strPassword)) {
				AlertUtil.show(_mContext, inputPassword.getHint().toString());
			} else {
				// Card number and password must be stored before the captcha dialog, because the
				// session built in its callback reads them from PaymentParams.
				RechargeDataCache.getInstance().paymentParams.cardNo = strCard;
				RechargeDataCache.getInstance().paymentParams.cardPassword = strPassword;
				showCaptchaDialog(_mContext, 1, new CaptchaDialog.OnDialogCallbackListener() {

					@Override
					public void onCaptchaCallback(int requestCode, String captchaValue, String random) {
						RechargeDataCache.getInstance().paymentParams.captchaValue = captchaValue;
						RechargeDataCache.getInstance().paymentParams.random = random;
						// The captcha callback picks the order session by platformId: 100 uses the
						// snail card session, 181 the mobile card session, and 223 or 227 the game
						// card session. Any other id only gets an alert.
						if (platformId == 100) {
							requestSnailCardPay();
						} else if (platformId == 181) {
							requestMobileCardPay();
						} else if (platformId == 223 || platformId == 227) {
							requestGameCardPay();
						} else {
							AlertUtil.show(_mContext, "充值渠道未开通.");
						}
					}
				});
			}
		}
	}

	private void requestSnailCardPay() {
		// The snail card order is always sent with an empty card number, whatever value onClick
		// stored.
		RechargeDataCache.getInstance().paymentParams.cardNo = "";
		buildOrder(new PaySnailCardSession(new OnFinishListener<Order>() {

			@Override
			public void notifyUIRefresh(Order order) {
				// For this session "1" means success. Code 14101 is matched against the code
				// itself, while 52011 is searched for inside the message text; any other failure
				// shows the server message.
				if (!"1".equals(order.getCode())) {
					if ("14101".equals(order.getCode())) {
						AlertUtil.show(_mContext, "充值卡密码错误.");
					} else if (order.getMessage().contains("52011")) {
						AlertUtil.show(_mContext, "充值卡类型错误.");
					} else {
						AlertUtil.show(_mContext, order.getMessage());
					}
					return;
				}
				finishOrder(order);
			}

			@Override
			public void notifyShowError(String message) {
				AlertUtil.show(_mContext, message);
			}
		}));
	}

	private void requestMobileCardPay() {
		// This session needs a chosen face value, so it stops with an alert before any request is
		// sent.
		if (RechargeDataCache.getInstance().paymentParams.card == null) {
			AlertUtil.show(_mContext, "没有选择面额卡请返回选择面额");
			return;
		}
		buildOrder(new PayMobileCardSession(new OnFinishListener<Order>() {

			@Override
			public void notifyUIRefresh(Order order) {
				// A code of "1" only says the request was accepted. The real result is read from
				// the msgcode inside the paymentParams JSON: "200" opens PayOkFragment, and a code
				// found in SnailConst.ErrorMap shows its mapped text.
				if (!order.getCode().equals("1")) {
					SnailPayUtil.showToast(order.getMessage());
				} else {
					boolean isRight = false;
					if (order.getJson().has("paymentParams")) {
						try {
							JSONObject paymentParams = order.getJson().getJSONObject("paymentParams");
							if (paymentParams.has("msgcode")) {
								String msgcode = paymentParams.getString("msgcode");
								if ("200".equals(msgcode)) {
									isRight = true;
									startFragment(new PayOkFragment());
								} else if (SnailConst.ErrorMap.containsKey(msgcode)) {
									isRight = true;
									String msg = SnailConst.ErrorMap.get(msgcode);
									SnailPayUtil.showToast(msg);
								}
							}
						} catch (JSONException e) {
						}
					}
					// Reached with isRight still false when the paymentParams key or msgcode is
					// missing, the msgcode is unknown, or parsing throws. Each of these ends in
					// the generic failure toast.
					if (!isRight) {
						SnailPayUtil.showToast("支付失败");
					}
				}
			}

			@Override
			public void notifyShowError(String message) {
				AlertUtil.show(_mContext, message);
			}
		}));
	}

	private void requestGameCardPay() {
		if (RechargeDataCache.getInstance().paymentParams.card == null) {
			AlertUtil.show(_mContext, "没有选择面额卡请返回选择面额");
			return;
		}
		buildOrder(new PayGameCardSession(new OnFinishListener<Order>() {

			@Override
			public void notifyUIRefresh(Order order) {
				// Unlike the other two sessions, the game card session signals success with the
				// string "success" instead of "1".
				if (!"success".equals(order.getCode())) {
					AlertUtil.show(_mContext, order.getMessage());
				} else {
					finishOrder(order);
				}
			}

			@Override
			public void notifyShowError(String message) {
				AlertUtil.show(_mContext, message);
			}
		}));
	}

}
