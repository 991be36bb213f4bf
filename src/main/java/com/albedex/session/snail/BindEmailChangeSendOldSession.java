/*
 * Asks the security host to mail a verification code to the account's currently bound email, using
 * the change/sendemailtoken path built from the inherited security's access id and type. Only the
 * account is sent, taken from the shared cache when no argument is given.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;

public class BindEmailChangeSendOldSession extends BuzHttpSession2 {

	/**
	 * @Description:修改邮箱，发送验证码到绑定的要修改的邮箱
	 */
	public BindEmailChangeSendOldSession() {
		String account = DataCache.getInstance().account.account;
		init(account);
	}

	public BindEmailChangeSendOldSession(String account) {
		init(account);
	}

	private void init(String account) {

		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/api/%s/%s/change/sendemailtoken",host,security.accessId,security.accessType);
		setAddress(address);
		addBillingPair("account", account);
		buildParamPair();
	}

}
