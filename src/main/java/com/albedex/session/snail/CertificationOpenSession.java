/*
 * Builds an isOpenCertification.do request with game id, server id and type "2". It overrides
 * getSecurity to pick the sandbox or normal security set from the cached flag. The no-argument
 * constructor reads the ids from the import params; the other takes them directly.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * 游戏联合是否开启实名制
 *
 */
public class CertificationOpenSession extends DataInfoHttpSession{
	public CertificationOpenSession(){
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/isOpenCertification.do",host);
		setAddress(address);
		// Server id and game id are read from the import params at construction time. Later
		// changes to DataCache do not alter an already built request.
		addBillingPair("serverId", DataCache.getInstance().importParams.serverId);
		addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
		addBillingPair("type", "2");
		buildParamPair();
	}

	public CertificationOpenSession(String gameId, String serverId){
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/isOpenCertification.do",host);
		setAddress(address);
		addBillingPair("serverId", serverId);
		addBillingPair("gameId", gameId);
		addBillingPair("type", "2");
		buildParamPair();
	}

	/**
	 * The security set is chosen on each call from DataCache.isSandbox, not fixed at construction.
	 */
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
}
