/*
 * Builds the final phone-change request to updateMobile.do. It sends the account id, the new
 * number and that number's code. Both constructors fill the same pairs through init.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 * 绑定手机号
 *
 */
public class BindMobileChangeSession extends BuzHttpSession {
	public BindMobileChangeSession(String newMobile,String verifyCode) {
		// The account id is read from the cached account, so this constructor needs an account
		// already held in DataCache. The other constructor lets the caller supply the id directly.
		String aid = DataCache.getInstance().account.aid + "";
		init(aid, newMobile, verifyCode);
	}

	public BindMobileChangeSession(String aid, String newMobile, String verifyCode) {
		init(aid, newMobile, verifyCode);
	}

	/**
	 * All pairs, including the sandbox-only authType, are added before buildParamPair. Pairs added
	 * after that call would not be part of what it builds.
	 */
	private void init(String aid, String newMobile, String verifyCode) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/update/updateMobile.do",host);
		setAddress(address);
		addBillingPair("aid", aid);
		addBillingPair("newMobile", newMobile);//新手机号码
		addBillingPair("newMobileCode", verifyCode);//手机验证码
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}

}
