/*
 * Builds a request to delete a work form on the business host, sending the form id and the current
 * account's aid from AccountManager. getSecurity picks sandbox or live security from the cache
 * flag on each call.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;

/**
 * Function:     问题删除Session
 */
public class WorkDeleteSession extends BuzHttpSession {

	public WorkDeleteSession(String id) {
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostBusiness;
		String address = String.format("%s/problem/deleteWorkForm.do", host);
		setAddress(address);

		addBillingPair("aid", "" + AccountManager.getCurrentAccount().getAid());
		addBillingPair("workformId", id);

		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ?
				BillingSecurity.securitySandbox : BillingSecurity.security;
	}
}
