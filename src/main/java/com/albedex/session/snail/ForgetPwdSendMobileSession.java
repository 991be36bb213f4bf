/*
 * Builds the sendsmscode request on the security host with the account name as its only billing
 * pair. The address carries the access id and type from getSecurity().
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.ResetHttpSession;

/**
 * 手机找回密码发送验证码
 *
 */
public class ForgetPwdSendMobileSession extends ResetHttpSession {
	public ForgetPwdSendMobileSession(String user) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		BillingSecurity ss = getSecurity();
		String address = String.format("%s/api/%s/%s/sendsmscode",
				host, ss.accessId, ss.accessType);
		setAddress(address);
		addBillingPair("account", user);//用户名
		buildParamPair();
	}
}
