/*
 * Builds an updateEps.do request carrying a user name, real name, identity number and mobile
 * number. The user name and real name are passed through BillingEncode.enCode with gbk; identity
 * and mobile are sent as given.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;

/**
 * 实名制修改
 *
 */
public class EPSUpdateSession extends BuzHttpSession {
	public EPSUpdateSession(String user, String mobileNo, String realName, String identity) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/updateEps.do",host);
		setAddress(address);
		addBillingPair("userName", BillingEncode.enCode(user, "gbk"));
		addBillingPair("realname", BillingEncode.enCode(realName, "gbk"));
		addBillingPair("identity", identity);
		addBillingPair("mobile", mobileNo);
		buildParamPair();
	}

	/**
	 * This class extends BuzHttpSession, yet still picks securitySandbox or security from
	 * DataCache.isSandbox, the same way the DataInfoHttpSession requests here do.
	 */
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
}
