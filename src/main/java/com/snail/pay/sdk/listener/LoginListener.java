/*
 * Login callback whose default setAccountName stores account and login info in the shared
 * RechargeDataCache; overrides that call super keep that storing.
 */
package com.snail.pay.sdk.listener;

import com.snail.pay.sdk.core.util.RechargeDataCache;

public class LoginListener {

	public void setAccountName(String account, String loginInfo) {
		RechargeDataCache.getInstance().importParams.account = account;
		RechargeDataCache.getInstance().importParams.loginInfo = loginInfo;
	}

}
