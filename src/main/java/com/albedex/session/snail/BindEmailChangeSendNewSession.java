/*
 * Asks the security host's sendnewemailtoken endpoint to mail a verification code to the new
 * address for the account. The URL path carries accessId and accessType from the inherited
 * getSecurity, which is called during construction. The one-argument constructor takes the account
 * from the shared cache.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;

public class BindEmailChangeSendNewSession extends BuzHttpSession2 {
	/**
	 * @Description:修改邮箱，发送验证码到绑定的新邮箱请求类
	 */
	public BindEmailChangeSendNewSession(String newEmail) {
		String account = DataCache.getInstance().account.account;
		init(account, newEmail);
	}

	public BindEmailChangeSendNewSession(String account, String newEmail) {
		init(account, newEmail);
	}

	private void init(String account, String newEmail) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/api/%s/%s/sendnewemailtoken", host,security.accessId,security.accessType);
		setAddress(address);
		addBillingPair("account", account);
		addBillingPair("email", newEmail);
		buildParamPair();
	}
}
