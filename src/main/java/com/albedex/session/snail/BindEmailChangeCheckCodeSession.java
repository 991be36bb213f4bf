/*
 * Checks the verification code from the currently bound email against the security host's
 * validoldemailtoken endpoint. The URL path embeds accessId and accessType from getSecurity, which
 * this class inherits rather than overrides. The one-argument constructor takes the account from
 * the shared cache.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;

public class BindEmailChangeCheckCodeSession extends BuzHttpSession2 {
	/**
	 * @Description:修改邮箱，验证旧的邮箱验证码请求类
	 */
	public BindEmailChangeCheckCodeSession(String emailCode) {
		String account = DataCache.getInstance().account.account;
		init(account, emailCode);
	}

	public BindEmailChangeCheckCodeSession(String account, String emailCode) {
		init(account, emailCode);
	}

	private void init(String account, String emailCode) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/api/%s/%s/validoldemailtoken", host,security.accessId,security.accessType);
		setAddress(address);
		addBillingPair("account", account);
		addBillingPair("emailtoken", emailCode);
		buildParamPair();
	}
}
