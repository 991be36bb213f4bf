/*
 * Provides the game-card payment screen for a platform whose sub-platforms are the selectable card
 * types. onCreateView fills the form and, when card types exist, puts the first type's id into the
 * cached payment parameters. onActivityCreated attaches the card-type picker, which is a grid
 * under the game SDK and a list otherwise; each pick updates the platform id and requests that
 * type's cards. notifyCardGridViewRefresh fills the face-value grid, and toNext validates the
 * input, writes it into RechargeDataCache, asks for a captcha and builds a PayGameCardSession
 * order. Every cast of cardTypeView follows SnailUtil.isGameSDK(), so the layout must hold the
 * matching view class.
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
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.session.order.PayGameCardSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.OnGridViewClickListener;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.pay.sdk.v.CardTypeGridView;
import com.snail.pay.sdk.v.CardTypeListView;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;
import com.snail.sdk.core.util.SnailUtil;

import java.math.BigDecimal;

public class PayGameCardBaseFragment extends PayBaseFragment implements View.OnClickListener {
	protected View view;

	protected CardGridView gridView;

	protected EditText inputCard;
	protected EditText inputPassword;
	protected View buttonPay;
	protected View gameCardLayout;
	protected TextView textPrice;
	protected TextView textGridlab;
	protected TextView textTypelab;
	protected View cardTypeView;

	/**
	 * Card quantity multiplier; it stays 1 here and scales both the minimum-charge check and
	 * dcardMoney in toNext.
	 */
	protected int num = 1;
	/**
	 * Index of the focused face value; each grid refresh resets it to 0.
	 */
	protected int cardsPosition;

	/**
	 * Index of the chosen card type, passed to the picker adapter as its initial selection.
	 */
	protected int cardTypePosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_game_card_activity"));
		if (null == view) {
			return null;
		}
		view.requestFocus();
		initTitle(view, platformName);
		initFloatBottom(view);
		gameCardLayout = view.findViewById(ResUtil.getViewId("snailpay_game_card_layout"));
		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		cardTypeView = view.findViewById(ResUtil.getViewId("snailpay_game_card_type_grid_view"));
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		if (null != textPrice) {
			textPrice.setVisibility(View.GONE);
		}
		inputCard = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_card"));
		inputCard.setHint("请输入" + platformName + "卡号");
		inputPassword = (EditText) view.findViewById(ResUtil.getViewId("snailpay_input_password"));
		inputPassword.setHint("请输入" + platformName + "密码");

		buttonPay = view.findViewById(ResUtil.getViewId("snailpay_pay_button"));

		buttonPay.setOnClickListener(this);

		textGridlab = (TextView) view.findViewById(ResUtil.getViewId("snailpay_game_card_text_gridlab"));
		textGridlab.setText("请选择充值面额：");

		textTypelab = (TextView) view.findViewById(ResUtil.getViewId("snailpay_game_card_type_gridlab"));
		textTypelab.setText("请选择充值卡类型：");

		// The value is -1 when the platform has no sub-platforms; the form is then hidden and a
		// toast explains why.
		if (getNowPlatformId() < 0) {
			SnailUtil.showToast(_mContext, "未获取到子渠道");
			gameCardLayout.setVisibility(View.GONE);
		} else {
			// Besides showing the form, this branch makes the first sub-platform's id the default
			// platformId in the cached payment params.
			gameCardLayout.setVisibility(View.VISIBLE);
			// 校正订单
			RechargeDataCache.getInstance().paymentParams.platformId = getCurrentPlatform().getSubPlatforms().get(0).getPlatformId();
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the layout lacks the picker, no card-type listener is set, so requestPayCards is
		// never called from here.
		if (null != cardTypeView) {
			if (SnailUtil.isGameSDK()) {
				((CardTypeGridView) cardTypeView).setAdapter(_mContext, cardTypePosition, getCurrentPlatform().getSubPlatforms());
				((CardTypeGridView) cardTypeView).setOnGridItemClickListener(new OnGridViewClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// A pick writes the chosen sub-platform id to both the cache and this
						// fragment's platformId, then requests cards for that id.
						RechargeDataCache.getInstance().paymentParams.platformId = ((CardTypeGridView) cardTypeView).getSubPlatform().getPlatformId();
						platformId = ((CardTypeGridView) cardTypeView).getSubPlatform().getPlatformId();
						cardTypePosition = position;
						requestPayCards(platformId);
					}

				});
			} else {
				((CardTypeListView) cardTypeView).setAdapter(_mContext, cardTypePosition, getCurrentPlatform().getSubPlatforms());
				((CardTypeListView) cardTypeView).setOnGridItemClickListener(new OnGridViewClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Mirrors the grid branch for the list widget used outside the game SDK.
						RechargeDataCache.getInstance().paymentParams.platformId = ((CardTypeListView) cardTypeView).getSubPlatform().getPlatformId();
						platformId = ((CardTypeListView) cardTypeView).getSubPlatform().getPlatformId();
						cardTypePosition = position;
						requestPayCards(platformId);
					}

				});
			}
		}
	}

	protected int getNowPlatformId() {
		// Requires currentPlatform and its sub-platform list to be non-null; an empty list yields
		// -1.
		if (getCurrentPlatform().getSubPlatforms().size() <= 0) {
			return -1;
		}
		return getCurrentPlatform().getSubPlatforms().get(0).getPlatformId();
	}

	protected Platform getCurrentPlatform() {
		return RechargeDataCache.getInstance().currentPlatform;
	}

	public void notifyCardGridViewRefresh() {
		displayMyPage(0);
		// 渠道 223 按所选卡类型筛选面额
		int subPlatform = -1;
		// Only platform 223 filters face values by the selected card type's sub-platform id; for
		// any other platform, getCards receives -1.
		if (platformId == 223) {
			if (SnailUtil.isGameSDK()) {
				subPlatform = ((CardTypeGridView) cardTypeView).getSubPlatform().getSubPlatformId();
			} else {
				subPlatform = ((CardTypeListView) cardTypeView).getSubPlatform().getSubPlatformId();
			}
		}
		// The cardsPosition = 0 argument both resets the field and tells the adapter to focus the
		// first card.
		gridView.setAdapter(_mContext, cardsPosition = 0, false, CardGridView.Pattern.select, CardGridView.PriceMode.rmb, payCards.getCards(subPlatform), new OnGridViewFocuslistener() {
			public void onItemFocus(int focusPosition) {
				cardsPosition = focusPosition;
			}

			public void onItemClick(int focusPosition) {
			}
		});
	}

	/**
	 * Checks run in order (card number, password, face value) and only the first failure is shown.
	 */
	public void toNext() {
		// 获取卡号密码
		String strCard = inputCard.getText().toString();
		String strPassword = inputPassword.getText().toString();

		final RechargeDataCache cache = RechargeDataCache.getInstance();

		// 输入校验规则
		if (TextUtils.isEmpty(strCard)) {
			AlertUtil.show(_mContext, "请输入卡号");
		} else if (TextUtils.isEmpty(strPassword)) {
			AlertUtil.show(_mContext, "请输入密码");
		} else if (null == gridView.getCard()) {
			AlertUtil.show(_mContext, "请选择面额卡");
		} else {
			// 校正订单
			cache.paymentParams.cardNo = strCard;
			// These values stay in the cache even if the minimum check below rejects the charge.
			cache.paymentParams.cardPassword = strPassword;

			cache.paymentParams.card = gridView.getCard();

			// For example, a card worth 10 with num 1 and leastCharge 20 gives 10 < 20, so an
			// alert shows and no captcha is asked for.
			if (gridView.getCard().getMoney() * num < cache.importParams.leastCharge) {
				AlertUtil.show(_mContext, "您至少要选择充值 " + cache.importParams.leastCharge + " " + cache.paymentParams.card.getCurrencyName());
				return;
			}

			// Asks for captcha type 1, while the mobile-card screen uses 0.
			showCaptchaDialog(_mContext, 1, new CaptchaDialog.OnDialogCallbackListener() {
				@Override
				public void onCaptchaCallback(int resultCode, String captchaValue, String random) {
					RechargeDataCache cache = RechargeDataCache.getInstance();
					cache.paymentParams.captchaValue = captchaValue;
					cache.paymentParams.random = random;
					// 重要参数信息
					if (SnailUtil.isGameSDK()) {
						// The selected card type's sub-platform id becomes dcardType.
						cache.paymentParams.dcardType = ((CardTypeGridView) cardTypeView).getSubPlatform().getSubPlatformId();
					} else {
						cache.paymentParams.dcardType = ((CardTypeListView) cardTypeView).getSubPlatform().getSubPlatformId();
					}
					// setScale(0) with no rounding mode needs price × num to be a whole number;
					// for example, 50.00 × 1 becomes "50".
					cache.paymentParams.dcardMoney = gridView.getCard().getPrice().multiply(new BigDecimal(num)).setScale(0) + "";
					cache.paymentParams.amount = num;
					buildOrder(new PayGameCardSession(new OnFinishListener<Order>() {
						@Override
						public void notifyUIRefresh(Order entry) {
							// This session marks success with the code string "success".
							if ("success".equals(entry.getCode())) {
								finishOrder(entry);
							} else {
								AlertUtil.show(_mContext, entry.getMessage());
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
	public void onClick(View v) {
		if (v.equals(buttonPay)) {
			toNext();
		}
	}

}
