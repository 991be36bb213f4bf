/*
 * Builds an isCertification.do request with the account id, server id, game id and type "2".
 * Security follows the cached sandbox flag. The no-argument constructor reads every value from
 * DataCache; the other takes them as arguments, in the order aid, gameId, serverId.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * 游戏联合实名制查询
 *
 */
public class CertificationQuerySession extends DataInfoHttpSession{
	public CertificationQuerySession(){
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/isCertification.do",host);
		setAddress(address);
		// The account id is converted to a String by concatenation with an empty string before
		// being added.
		addBillingPair("aid", DataCache.getInstance().account.aid + "");
		addBillingPair("serverId", DataCache.getInstance().importParams.serverId);
		addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
		addBillingPair("type", "2");
		buildParamPair();
	}

	public CertificationQuerySession(String aid, String gameId, String serverId){
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/isCertification.do",host);
		setAddress(address);
		// The pairs are added in the order aid, serverId, gameId, type, which is not the parameter
		// order of this constructor.
		addBillingPair("aid", aid);
		addBillingPair("serverId", serverId);
		addBillingPair("gameId", gameId);
		addBillingPair("type", "2");
		buildParamPair();
	}
	
	/**
	 * The choice between securitySandbox and security is made on each call to getSecurity, from
	 * the current value of DataCache.isSandbox.
	 */
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
	
	
}
