/*
 * Shared constants for the payment code: charge-page indexes, numeric payment-platform ids, id
 * groupings, and per-platform single-payment caps read by BaseFragment.
 */
package com.snail.pay.sdk.core;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class PayConst {
	
	public static final String ORIENTATION="orientation";
	
	public static final class ChargePager {
		public static final int MOBILE_WEB_PAGE = 0;
		public static final int MOBILE_DATA_WEB_PAGE = 1;
		public static final int STORE_CHARGE_PAGE = 2;
		public static final int GAME_WEB_PAGE = 3;

	}

	/**
	 * Enum form of the ChargePager indexes; value() returns the same number from 0 to 3.
	 */
	public enum PagerType {
		MOBILE_WEB_PAGE(0), MOBILE_DATA_WEB_PAGE(1), STORE_CHARGE_PAGE(2), GAME_WEB_PAGE(3);
		private int value = 0;

		private PagerType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	public static class Platform {
		public static final int TYPE_SNAIL_CARD = 100;
		public static final int TYPE_ALIPAY_WEB = 171;// 支付宝网页
		public static final int TYPE_ALIPAY_APP = 200;// 支付宝快捷内部调用
		public static final int TYPE_UPOMP = 446;// 银联快捷内嵌
		public static final int TYPE_WECHAT = 196;// 微信
		public static final int TYPE_QQ_PAY = 224;// 手机QQ
		public static final int TYPE_MOBILE_CARD = 181;
		public static final int TYPE_MOBILE_CARD_JHPAY = 309;
		public static final int TYPE_MOBILE_CARD_NNKJPAY = 507;
		public static final int TYPE_TENPAY = 188;// 财付通
		public static final int TYPE_UMPAY = 197;
		public static final int TYPE_UMPAY_CP = 202;
		public static final int TYPE_UNIPAY_PAY = 212;// 联通网上支付
		public static final int TYPE_MOBILE_SMS = 203;// 移动短信支付
		public static final int TYPE_YIDONG_SMS_PAY = 225;
		public static final int TYPE_UPOMP_PHONE_PAY = 304;
		public static final int TYPE_SJL_SMS_PAY = 305;
		public static final int TYPE_GAME_CARD = 223;
		public static final int TYPE_JUNW_PAY=227;
		public static final int TYPE_QUICK_MONEY_PAY=229;//快钱支付
		public static final Integer[] DISABLED_TYPE = new Integer[] { TYPE_ALIPAY_WEB, TYPE_TENPAY,TYPE_UMPAY,TYPE_UMPAY_CP};
		public static final Integer[] PAY_ENABLED_TYPE = new Integer[] {TYPE_ALIPAY_APP,TYPE_UPOMP,TYPE_WECHAT}; 
		/**
		 * Single-payment caps keyed by platform id. BaseFragment uses 500 for ids missing here and
		 * treats a negative value such as -1 as no cap at all.
		 */
		@SuppressLint("UseSparseArrays")
		public static final Map<Integer, Integer> TYPE_AMOUNT_LIMITS = new HashMap<Integer, Integer>() {
			// Needed because the instance-initializer block makes an anonymous subclass of
			// HashMap, which is serializable.
			private static final long serialVersionUID = 1L;
			{
				put(PayConst.Platform.TYPE_ALIPAY_APP, -1);//支付宝内嵌的充值没有上限
				put(PayConst.Platform.TYPE_UPOMP, 5000);
				put(PayConst.Platform.TYPE_WECHAT, 3000);
				put(PayConst.Platform.TYPE_QQ_PAY, 1000);
				put(PayConst.Platform.TYPE_QUICK_MONEY_PAY, 10000);
			}
		};
		
	}

}
