/*
 * Extends ChargeParams with store-only settings that storeCharge copies into the shared import
 * params. These are the starting page, three URLs that must all be non-empty, and the login info.
 */
package com.snail.pay.sdk;

/**
 * 商城
 *
 */
public class StoreParams extends ChargeParams {
	// 进入充值界面的页面
	private int page = 0;
	// 短信支付网址
	private String mobileSmsUrl;
	// 游戏主页的页面地址
	private String gameUrl;
	// 数据币/话费的支付地址
	private String mobileDataWebUrl;
	// 登入信息
	private String loginInfo;

	/**
	 * Defaults to 0; toStartActivity compares the copied value with the store charge page before
	 * preselecting a platform.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getMobileSmsUrl() {
		return mobileSmsUrl;
	}

	public void setMobileSmsUrl(String mobileSmsUrl) {
		this.mobileSmsUrl = mobileSmsUrl;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public String getMobileDataWebUrl() {
		return mobileDataWebUrl;
	}

	public void setMobileDataWebUrl(String mobileDataWebUrl) {
		this.mobileDataWebUrl = mobileDataWebUrl;
	}

	public String getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(String loginInfo) {
		this.loginInfo = loginInfo;
	}

}
