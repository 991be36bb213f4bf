/*
 * Provides the mobile top-up card payment screen: the user picks a face value, enters card number
 * and password, and an order is built. onCreateView fills the layout's hint templates with the
 * title and shows a zero price, and onActivityCreated requests the cards for platformId.
 * notifyCardGridViewRefresh fills the grid and only then wires the pay button. Focusing a card
 * updates the price label, and onClick validates the input, stores it in RechargeDataCache, asks
 * for a captcha and builds a PayMobileCardSession. The result is read from a nested msgcode inside
 * the order's JSON.
 */
package com.snail.pay.sdk.fragment.base;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.pay.sdk.core.SnailConst;
import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.order.PayMobileCardSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMobileCardBaseFragment extends PayBaseFragment implements View.OnClickListener, OnGridViewFocuslistener {
	/**
	 * Each hint template in the layout is formatted with this title as its only argument.
	 */
	protected String title = "手机充值卡";

	protected View view;

	protected CardGridView gridView;

	protected EditText inputCard;
	protected EditText inputPassword;
	protected View buttonPay;
	protected TextView textPrice;

	/**
	 * A value of -1 means no card is preselected when the grid is first filled.
	 */
	protected int cardsPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_mobile_card_activity"));
		if (null == view) {
			return null;
		}

		initTitle(view, title);
		initFloatBottom(view);
		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		inputCard = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_card"));
		inputCard.setHint(String.format(inputCard.getHint().toString(), title));
		inputPassword = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_password"));
		inputPassword.setHint(String.format(inputPassword.getHint().toString(), title));
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		buttonPay = view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		// Formats the price template with "0.00" and renders the result as HTML until a card gets
		// focus.
		textPrice.setText(Html.fromHtml(String.format(textPrice.getHint().toString(), "0.00")));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestPayCards(platformId);
	}

	public void notifyCardGridViewRefresh() {
		displayMyPage(0);
		// Passes this fragment as the focus listener, so focusing a card updates the price.
		gridView.setAdapter(_mContext, cardsPosition, false, CardGridView.Pattern.select, CardGridView.PriceMode.rmb, payCards.getCards(), this);
		// Taps on the pay button do nothing until the card list has been shown.
		buttonPay.setOnClickListener(this);
	}

	private void changeTextPrice() {
		Cards.Card card = gridView.getCard();
		if (null != card) {
			// Has no effect while no card is selected; otherwise it formats getChargePrice(card,
			// 1) into the hint template.
			String price = String.format(textPrice.getHint().toString(), getChargePrice(card, 1));
			textPrice.setText(Html.fromHtml(price));
		}
	}

	public void onClick(View v) {
		// 获取卡号密码
		String strCard = inputCard.getText().toString();
		String strPassword = inputPassword.getText().toString();

		// The face value is checked first, then number and password, and each input's hint text
		// doubles as its error message.
		if (null == gridView.getCard()) {
			AlertUtil.show(_mContext, "请选择面额卡");
		} else if (TextUtils.isEmpty(strCard)) {
			AlertUtil.show(_mContext, inputCard.getHint().toString());
		} else if (TextUtils.isEmpty(strPassword)) {
			AlertUtil.show(_mContext, inputPassword.getHint().toString());
		} else {
			// 获取缓存
			RechargeDataCache cache = RechargeDataCache.getInstance();

			// 校正订单
			cache.paymentParams.card = gridView.getCard();
			cache.paymentParams.cardNo = strCard;
			cache.paymentParams.cardPassword = strPassword;

			showCaptchaDialog(_mContext, 0, new CaptchaDialog.OnDialogCallbackListener() {

				@Override
				public void onCaptchaCallback(int resultCode, String captchaValue, String random) {
					RechargeDataCache.getInstance().paymentParams.captchaValue = captchaValue;
					RechargeDataCache.getInstance().paymentParams.random = random;
					buildOrder(new PayMobileCardSession(new OnFinishListener<Order>() {

						@Override
						public void notifyUIRefresh(Order entry) {
							// An outer code other than "1" shows the server message; otherwise
							// paymentParams.msgcode "200" finishes the order and a code in
							// SnailConst.ErrorMap shows the mapped text.
							if (!entry.getCode().equals("1")) {
								SnailPayUtil.showToast(entry.getMessage());
							} else {
								if (entry.getJson().has("paymentParams")) {
									try {
										// A missing key, an unknown msgcode (for example "500") or
										// a JSONException all fall through to the generic "支付失败"
										// toast.
										JSONObject paramsJson = entry.getJson().getJSONObject("paymentParams");

										if (paramsJson.has("msgcode")) {
											String msgcode = paramsJson.getString("msgcode");

											if ("200".equals(msgcode)) {
												finishOrder(entry);
												return;
											} else if (SnailConst.ErrorMap.containsKey(msgcode)) {
												String showError = SnailConst.ErrorMap.get(msgcode);
												SnailPayUtil.showToast(showError);
												return;
											}
										}
									} catch (JSONException e) {
									}
								}

								SnailPayUtil.showToast("支付失败");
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

	@Override
	public void onItemFocus(int focusPosition) {
		// Keeps the focused index so the next grid refresh restores it, then reprices the label.
		cardsPosition = focusPosition;
		changeTextPrice();
	}

	@Override
	public void onItemClick(int focusPosition) {

	}
}
