/*
 * Mutable holder for the data of one payment: order, product, chosen platform and card, and bank,
 * phone or captcha details, all as public fields with no checks.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;

public class PaymentParams {
	/**
	 * Defaults to 1, and paymentProductType to an empty string; every other reference field starts
	 * null.
	 */
	public int amount = 1;
	public String productName;
	public String extra;
	public String orderNo;
	public String orderResponse;
	/** 二级平台传递的ID **/
	public int platformId;
	public String platformName;
	public String paymentProductType = "";
	public String transdata;
	public int platPosition;
	public Cards.Card card;
	public String cardNo;
	public String cardPassword;
	public String mobileno;
	public int dcardType;
	public String dcardMoney;
	public String areaId;
	public String areaName;
	public String captchaValue;
	public String bankcardno;
	public String backcd;
	public String random;
	public String money;
	public OnPlatformPayFinshListener finshListener;
	public BaseEntry entry;
	public String reference;
	public String platformTelephone;
}
