/*
 * Builds a POST to querypassportmobile on the security host that sends only the account name. The
 * access id and type in the address come from getSecurity() as supplied by ResetHttpSession.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.base.ResetHttpSession;

/**
 * 手机找回密码查询
 *
 */
public class ForgetPwdQueryMobileSession extends ResetHttpSession {
	public ForgetPwdQueryMobileSession(String user) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		String address = String.format(
				"%s/api/%s/%s/querypassportmobile", host,
				getSecurity().accessId, getSecurity().accessType);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);
		addBillingPair("account", user);//用户名
		buildParamPair();
	}
}
