/*
 * Binds an alias with a new password to an account through the security host. init reads accessId
 * and accessType from getSecurity and puts them into the URL path. It then queues the account, the
 * old password passed through BillingEncode.MD5, the alias, and the new password passed through
 * BillingEncode.enCode with UTF-8.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;

public class BindAccountSession extends BuzHttpSession2 {

	public BindAccountSession(String aliase, String newPwd) {
		// The short constructor reuses the stored account name and password of the current account
		// as account and old password.
		String account = AccountManager.getCurrentAccount().getAccount();
		String pwd = AccountManager.getCurrentAccount().getPwd();
		init(account, pwd, aliase, newPwd);
	}

	public BindAccountSession(String account, String pwd, String aliase,String newPwd) {
		init(account, pwd, aliase, newPwd);
	}

	private void init(String account, String pwd, String aliase,String newPwd) {
		
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/api/%s/%s/bindaliase", host,security.accessId,security.accessType);
		setAddress(address);

		addBillingPair("account", account);
		addBillingPair("oldPwd", BillingEncode.MD5(pwd));
		addBillingPair("aliase", aliase);
		addBillingPair("newPwd", BillingEncode.enCode(newPwd, "UTF-8"));
		
		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox:BillingSecurity.security;
	}
}
