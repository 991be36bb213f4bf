/*
 * Builds the request that sends a code to the new phone number. It targets sendUpdateMobileCode.do
 * on the business host.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 *
 * 修改手机号，收取验证码
 */
public class BindMobileChangeSendNewSession extends BuzHttpSession {
	public BindMobileChangeSendNewSession(String newMobile,String authType) {
		init(newMobile, authType);
	}

	private void init(String newMobile, String authType) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format(
				"%s/passport/update/sendUpdateMobileCode.do", host);
		setAddress(address);
		addBillingPair("mobileNo", newMobile);//手机号码
		// Unlike the other phone-change requests here, authType comes from the caller and is
		// always sent, whatever the sandbox flag.
		addBillingPair("authType", authType);//认证类型
		buildParamPair();
	}

}
