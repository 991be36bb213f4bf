/*
 * Shows a card grid for the sub-platforms of the selected platform, with a nav tab per
 * sub-platform; choosing a tab sets platformId and reloads the cards. Each grid refresh preselects
 * the first card, and focusing a card updates the price for a single unit. Pressing pay stores the
 * platform id, card and product name in RechargeDataCache and, for platform id 212, opens the next
 * panel.
 */
package com.snail.pay.sdk.fragment.base;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.common.PayUnFragment;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.pay.sdk.listener.OnTabClickListener;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.pay.sdk.v.CustemNavTabView;
import com.snail.sdk.core.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class PaySmsBaseFragment extends PayBaseFragment implements View.OnClickListener {   
	/** UI */
	protected View view;
	protected CardGridView gridView;
	protected TextView textPrice;
	protected TextView textGridlab;
	protected View buttonPay;
	
    /** 选中的卡片位置 **/
    protected int cardsPosition;
    
    /**
     * Replaced in onCreateView by the sub-platforms of platforms at platPosition; the tabs and
     * onActivityCreated both index into it.
     */
    protected List<Platform> platformList = new ArrayList<Platform>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_sms_activity"));
        if (view == null) {
			return null;
		}
        
        initTitle(view, RechargeDataCache.getInstance().paymentParams.platformName);
        initFloatBottom(view);
		
		/** 使用动态数据更新列表 */
        platformList = platforms.get(platPosition).getSubPlatforms();
        CustemNavTabView navTabView = (CustemNavTabView) view.findViewById(ResUtil.getViewId("snailpay_tab_layout_CustemNavTabView"));
        navTabView.setCustemTab(_mContext, platformList);
        navTabView.setOnTabClickListener(new OnTabClickListener() {

			@Override
			public void onItemClick(View v, int position) {
				// Tab positions match platformList order, as the same list was given to
				// setCustemTab.
				platformId = platformList.get(position).getPlatformId();
				requestPayCards(platformId);
			}
        	
        });
        
		//grid
		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		
		//text
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		// The price hint is a format string with one slot, filled with 0.00 until a card is
		// focused.
		textPrice.setText(Html.fromHtml(String.format(textPrice.getHint().toString(), "0.00")));
		
		//text
		textGridlab = (TextView) view.findViewById(ResUtil.getViewId("snailpay_sms_text_gridlab"));
		textGridlab.setText("请选择充值面额：");
		
		buttonPay = view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		buttonPay.setOnClickListener(this);
		
        return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first sub-platform is the default, so platformList must not be empty here or get(0)
		// throws.
		platformId = platformList.get(0).getPlatformId();
		requestPayCards(platformId);
	}
	
	@Override
    public void notifyCardGridViewRefresh() {
		//default position is '0'
		cardsPosition = 0;
		// Every refresh, including after a tab switch, resets the selection to position 0 in
		// select pattern; focusing another card stores its position and reprices.
		gridView.setAdapter(getActivity(), cardsPosition, false, CardGridView.Pattern.select, payCards.getCards(), new OnGridViewFocuslistener() {
			
			@Override
			public void onItemFocus(int position) {
				cardsPosition = position;
				changeTextPrice();
			}

			@Override
			public void onItemClick(int position) {

			}
		});
    }
	
	private void changeTextPrice() {
		Cards.Card c = gridView.getCard();
		if (c != null) {
			// The count is fixed at 1, so the label shows the price of one card.
			String msg = String.format(textPrice.getHint().toString(), getChargePrice(c, 1));
			textPrice.setText(Html.fromHtml(msg));
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(buttonPay)) {
			toNext();
		}
	}
	
	/* 获取平台编码和卡面值等 */
    public void toNext() {
    	// The platform id is stored even when no card is selected and nothing else happens.
    	RechargeDataCache.getInstance().paymentParams.platformId = platformId;
    	// Does nothing until a card is selected.
    	Cards.Card card = gridView.getCard();
    	if (card == null) {
    		return;
    	}
    	RechargeDataCache.getInstance().paymentParams.card = card;
    	RechargeDataCache.getInstance().paymentParams.productName = card.getCardName();
    	// 根据不同的Id找到各自的支付卡面板
    	if (platformId == 212) {
    		startFragment(new PayUnFragment());
		} else if (platformId == 225) {
			
		} else if (platformId == 305) {
			
		}
    }
}
