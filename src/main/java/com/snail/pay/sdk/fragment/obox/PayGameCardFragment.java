/*
 * Two-step picker for game cards. It shows a grid of card types, the sub-platforms of the chosen
 * platform, and after a type is picked, a grid of face values. Tapping a type updates platformId
 * both here and in the shared PaymentParams and requests that type's cards.
 * notifyCardGridViewRefresh then shows the value grid, and tapping a value fills the card fields
 * of PaymentParams, checks the minimum charge and opens PayCardFragment. isBack hides the value
 * grid before it lets the back action go through.
 */
package com.snail.pay.sdk.fragment.obox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.pay.sdk.core.GameCardConst;
import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.base.PayGameCardBaseFragment;
import com.snail.pay.sdk.listener.OnGridViewClickListener;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.pay.sdk.v.CardTypeGridView;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.math.BigDecimal;

public class PayGameCardFragment extends PayGameCardBaseFragment {

	private CardTypeGridView cardTypeView;

	private static String TAG = "SNAILSDK_PayGameCardFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_game_card_activity"));

		if (view == null) {
			return null;
		}
		view.requestFocus();
		initTitle(view, platformName);
		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		cardTypeView = (CardTypeGridView) view.findViewById(ResUtil.getViewId("snailpay_game_card_type_grid_view"));
		textGridlab = (TextView) view.findViewById(ResUtil.getViewId("snailpay_game_card_text_gridlab"));
		textGridlab.setText("请选择充值面额：");

		// The value grid stays hidden until notifyCardGridViewRefresh shows it once the cards have
		// arrived.
		displayMyPage(View.GONE);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The type grid is filled with the sub-platforms of the platform at platPosition and
		// starts at the remembered cardTypePosition.
		cardTypeView.setAdapter(_mContext, cardTypePosition,
				platforms.get(platPosition).getSubPlatforms());

		cardTypeView.setOnGridItemClickListener(new OnGridViewClickListener() {
			@Override
			public void onItemClick(View cardView, int position) {
				RechargeDataCache.getInstance().paymentParams.platformId = cardTypeView.getSubPlatform()
						.getPlatformId();
				platformId = cardTypeView.getSubPlatform().getPlatformId();
				cardTypePosition = position;
				requestPayCards(platformId);
			}
		});
	}

	@Override
	public void notifyCardGridViewRefresh() {
		this.displayMyPage(View.VISIBLE);
		// Every refresh starts focus on the first face value, whatever value was chosen before.
		cardsPosition = 0;
		int cardType = -1;
		// Only platform 223 filters cards by type, using cardTypePosition as an index into
		// CARD_TYPE_IDS. Other ids pass -1.
		if (platformId == 223) {
			cardType = GameCardConst.CARD_TYPE_IDS[cardTypePosition];
		}
		// A final copy is needed so the anonymous listener below can use the same filter when it
		// looks up the tapped card.
		final int selectedCardType = cardType;
		gridView.setOboxAdapter(_mContext, cardsPosition, false,
				payCards.getCards(cardType), new OnGridViewFocuslistener() {

					@Override
					public void onItemFocus(int position) {
						cardsPosition = position;
					}

					@Override
					public void onItemClick(int position) {
						RechargeDataCache data = RechargeDataCache.getInstance();
						cardsPosition = position;
						LogUtil.i(TAG, String.format("当前位置 %s", position));
						data.paymentParams.card = (Cards.Card) payCards.getCards(selectedCardType).get(cardsPosition);
						data.paymentParams.dcardType = Integer.valueOf(cardTypeView.getSubPlatform().getSubPlatformId());
						// The price is rounded to a whole-number string, so a price of 50.00 gives
						// "50".
						data.paymentParams.dcardMoney = "" + ((Cards.Card) payCards.getCards(selectedCardType).get(cardsPosition)).getPrice().multiply(new BigDecimal(1)).setScale(0);
						data.paymentParams.amount = 1;

						// With amount fixed at 1, a card worth 100 and a leastCharge of 200 gives
						// 100 < 200. This shows the alert and does not open the next screen.
						if (data.paymentParams.card.getMoney()
								* data.paymentParams.amount < data.importParams.leastCharge) {
							AlertUtil.show(_mContext, "您至少要选择充值 " + data.importParams.leastCharge + " "
									+ data.paymentParams.card.getCurrencyName());
							return;
						}
						startFragment(new PayCardFragment());
					}
				});
	}

	/**
	 * Returns false after hiding a visible value grid, which sends focus back to the type grid.
	 * Returns true when there is nothing to close.
	 */
	public boolean isBack() {
		if (layout.getVisibility() == View.VISIBLE) {
			displayMyPage(View.GONE);
			cardTypeView.setFocusable(true);
			cardTypeView.requestFocus();
			// Puts the normal background image back on the type cell at cardTypePosition.
			cardTypeView.getChildAt(cardTypePosition).setBackgroundResource(
					ResUtil.getDrawableId(cardTypeView.getSubPlatform().getNormalImage()));
			return false;
		}
		return true;
	}

}
