/*
 * Asks sendUpdateMobileCode.do to send a code to the current number.
 * BindMobileChangeSendNewSession uses the same endpoint. Here authType is not a parameter: it is
 * added from the import params, and only in sandbox mode.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 * 修改手机号发送旧手机验证码
 */
public class BindMobileChangeSendOldSession extends BuzHttpSession {
	public BindMobileChangeSendOldSession(String oldMobile) {
		init(oldMobile);
	}

	private void init(String oldMobile) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format(
				"%s/passport/update/sendUpdateMobileCode.do", host);
		setAddress(address);
		addBillingPair("mobileNo", oldMobile);//手机号码
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}
}
