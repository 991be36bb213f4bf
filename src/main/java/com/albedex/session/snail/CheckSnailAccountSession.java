/*
 * Builds a getWoniuAid.do request that sends the given account name together with a fixed issuer
 * value of "7".
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.RegisterHttpSession;

/**
 * 查询是否是蜗牛通行证
 *
 */
public class CheckSnailAccountSession extends RegisterHttpSession {
	public CheckSnailAccountSession(String account) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/getWoniuAid.do", host);
		setAddress(address);
		addBillingPair("account", account);//用户名
		// The issuer value is a constant. It is the same for every request this class builds.
		addBillingPair("issuer", "7");
		buildParamPair();
	}
}
