/*
 * Builds the resetpwdbyemail request on the security host from the account, the emailed token and
 * the new password. The password is passed through BillingEncode.enCode with UTF-8 before it is
 * added.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.ResetHttpSession;

/**
 * 邮箱找回密码，重置密码
 *
 */
public class ForgetPwdResetEmailSession extends ResetHttpSession {
	public ForgetPwdResetEmailSession(String user, String verifyCode,
			String pwd) {
		init(user, verifyCode, pwd);
	}


	private void init(String user, String code, String pwd) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity ss = getSecurity();
		String address = String.format("%s/api/%s/%s/resetpwdbyemail",
				host, ss.accessId, ss.accessType);
		setAddress(address);
		addBillingPair("account", user);
		addBillingPair("emailtoken", code);
		// Only the new password is encoded here; the account and token go in as given.
		addBillingPair("newPassword", BillingEncode.enCode(pwd, "UTF-8"));
		buildParamPair();
	}
}
