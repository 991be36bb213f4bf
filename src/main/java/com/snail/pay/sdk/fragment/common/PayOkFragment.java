/*
 * Shows the recharge result after a successful payment. onCreateView inflates the layout, wires
 * the back and confirm buttons, hides the packs button, and saves the remembered platform id under
 * a per-account key. onActivityCreated then picks the result message from the shared
 * RechargeDataCache. Either button reports finishPayProcess(1) and closes the hosting activity.
 */
package com.snail.pay.sdk.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.util.ResUtil;
import com.snail.sdk.core.util.ShareUtil;

public class PayOkFragment extends PayBaseFragment implements View.OnClickListener{
	
	private View buttonBack;
	private View buttonOk;
	private View buttonPacks;
	private TextView textMessage;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_ok_activity"));
		if (view == null) {
			return null;
		}
		initTitle(view, "充值结果");
		
		buttonBack = view.findViewById(ResUtil.getViewId("snailpay_title_button_back"));
		buttonBack.setOnClickListener(this);
		
		textMessage = (TextView)view.findViewById(ResUtil.getViewId("snailpay_text_message"));
		buttonOk = view.findViewById(ResUtil.getViewId("snailpay_ok_button"));
		buttonOk.setOnClickListener(this);
		buttonPacks = view.findViewById(ResUtil.getViewId("snailpay_ok_packs_button"));
		// The packs button is always hidden here. The platform id save below runs on every view
		// creation, keyed per account, e.g. "snailpay_platform_id_" followed by the account
		// string.
		buttonPacks.setVisibility(View.GONE);
        // 支付成功的时候，保留platform id
        ShareUtil.save(_mContext, "snailpay_platform_id_" + RechargeDataCache.getInstance().importParams.account, RechargeDataCache.getInstance().remember_platform_id);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		RechargeDataCache paymentCache = RechargeDataCache.getInstance();
        // Store and game SDK builds always show the fixed delay notice, whatever the platform or
        // card. Other builds check platform id 100 first, then whether a card was chosen.
        if (SDKUtil.isStoreSDK() || SDKUtil.isGameSDK()) {
            textMessage.setText("兔兔币到账可能存在几分钟延时，请您留意到账情况，如有疑问请联系555-0100。");
        } else {
            if (paymentCache.paymentParams.platformId == 100) {
                textMessage.setText("已经成功充值");
            } else if (paymentCache.paymentParams.card == null) {
                textMessage.setText("已支付成功");
            } else {
                // The credited amount is card face value times quantity, e.g. money 10 and amount
                // 3 gives 30, followed by the card's currency name.
                int chargeMoney = paymentCache.paymentParams.card.getMoney() * paymentCache.paymentParams.amount;
                textMessage.setText("已经成功充值" + chargeMoney + paymentCache.paymentParams.card.getCurrencyName());
            }
        }
	}

	@Override
	public void onClick(View v) {
		// Both buttons act the same way: report finishPayProcess(1) first, then finish the
		// activity.
		if (v.equals(buttonBack)) {
			PaymentListener.finishPayProcess(1);
			_mContext.finish();
		} else if (v.equals(buttonOk)) {
			PaymentListener.finishPayProcess(1);
			_mContext.finish();
		}
	}
}
