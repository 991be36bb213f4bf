/*
 * Shows the game recharge page: the base web fragment's url is set from importParams.gameWebUrl
 * before the base onCreateView builds the view.
 */
package com.snail.pay.sdk.fragment.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.base.BaseWebFragment;

/**
 * 商店面板中的游戏充值
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class GameWebView extends BaseWebFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If reading the cached params throws, the exception is swallowed and url keeps its
		// previous value.
		try {
			url = RechargeDataCache.getInstance().importParams.gameWebUrl;
		} catch (Exception e) {

		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
