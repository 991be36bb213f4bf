/*
 * Builds the request that asks the SMS host to send a login code to a mobile number, tagged with
 * the SMS type from the cached import params. getSecurity chooses sandbox or live security from
 * the cache flag on each call.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * 作用:     请求发送短信登录验证码
 */
public class RequestSMSLoginSession extends DataInfoHttpSession {

	public RequestSMSLoginSession(String mobileNo) {
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostSMS;
		String address = String.format("%s/fbi/passport/oneKeyToLogin/sendSMSCode.do", host);
		setAddress(address);

		addBillingPair("mobileNo", mobileNo);
		addBillingPair("smsRegType", cache.importParams.smsLoginType);
		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ?
				BillingSecurity.securitySandbox : BillingSecurity.security;
	}

}
