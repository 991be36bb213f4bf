/*
 * Builds a bind-info query on the business host whose only pair is the current account's aid from
 * the cache, added before buildParamPair.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 * Function:     绑定信息查询Session
 */
public class RequestBindInfoSession extends BuzHttpSession {

	public RequestBindInfoSession() {
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostBusiness;
		String address = String.format("%s/passport/validateInfo.do", host);
		setAddress(address);

		addBillingPair("aid", "" + DataCache.getInstance().account.aid);
		buildParamPair();
	}

}
