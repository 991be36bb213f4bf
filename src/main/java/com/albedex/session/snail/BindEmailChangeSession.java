/*
 * Completes the email change on the security host's changeemail endpoint, sending the account, the
 * new address and the code mailed to it. The URL embeds accessId and accessType from the inherited
 * getSecurity. The two-argument constructor reads the account from the shared cache.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;

public class BindEmailChangeSession extends BuzHttpSession2 {
	/**
	 * @Description:修改邮箱，最终修改为新的邮箱
	 */
	public BindEmailChangeSession(String newEmail, String emailCode) {
		String account = DataCache.getInstance().account.account;
		init(account, newEmail, emailCode);
	}

	public BindEmailChangeSession(String account, String newEmail, String emailCode) {
		init(account, newEmail, emailCode);
	}

	private void init(String account, String newEmail, String emailCode) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/api/%s/%s/changeemail", host,security.accessId,security.accessType);
		setAddress(address);
		addBillingPair("account", account);
		addBillingPair("email", newEmail);
		addBillingPair("emailtoken", emailCode);
		buildParamPair();
	}
}
