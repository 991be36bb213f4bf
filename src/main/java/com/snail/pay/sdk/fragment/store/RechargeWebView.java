package com.snail.pay.sdk.fragment.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.base.BaseWebFragment;

/**
 * 商店面板中的话费充值
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class RechargeWebView extends BaseWebFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			url = RechargeDataCache.getInstance().importParams.mobileSmsWebUrl;
		} catch (Exception e) {

		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
}
