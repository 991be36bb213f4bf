/*
 * Builds the request that checks the code sent to the account's current phone number. It targets
 * validOldMobile.do on the business host and sends the number and the code as billing pairs.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 * 验证旧手机
 *
 */
public class BindMobileChangeCheckCodeSession extends BuzHttpSession {
	public BindMobileChangeCheckCodeSession(String oldMobile,String oldCode) {
		init(oldMobile, oldCode);
	}

	private void init(String oldMobile, String oldCode) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/update/validOldMobile.do",
				host);
		setAddress(address);
		addBillingPair("mobileNo", oldMobile);//手机号码
		addBillingPair("smscode", oldCode);//手机验证码
		// authType is added only in sandbox mode, taken from the import params. It must be added
		// before buildParamPair runs.
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}
}
