/*
 * Builds a queryUserEps.do request for one user name, passed through BillingEncode.enCode with
 * gbk. Security is chosen from the cached sandbox flag, as getSecurity shows.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * EPS查询
 *
 */
public class EPSQuerySession extends DataInfoHttpSession{
	public EPSQuerySession(String user) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/passport/queryUserEps.do",host);
		setAddress(address);
		// The user name is the only billing pair, so buildParamPair works with this single encoded
		// value.
		addBillingPair("userName", BillingEncode.enCode(user, "gbk"));
		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
}
