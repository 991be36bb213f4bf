/*
 * Builds a request to the business host's queryActiveState endpoint for a server id and account
 * id. In sandbox mode it is signed with the first sandbox key set. Both constructors go through
 * init, which sets the address, queues the two billing pairs and calls buildParamPair.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

public class ActiveQuerySession extends DataInfoHttpSession {

	public ActiveQuerySession(String serverId, String aid) {
		init(serverId, aid);
	}
	
	public ActiveQuerySession(String serverId) {
		// Takes aid from the current account; concatenating an empty string turns it into its
		// string form.
		String aid = AccountManager.getCurrentAccount().getAid()+"";
		init(serverId, aid);
	}

	/**
	 * 
	 * 请求参数：<p>
	 * serverId (String)                原厂服务器id                   <br/>
	 * aid     (String)                                              <br/>
	 *
	 */
	private void init(String serverId, String aid) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/passport/queryActiveState.do", host);
        setAddress(address);

        addBillingPair("serverId", serverId);
        addBillingPair("aid", aid);

        buildParamPair();
	}
	
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox:BillingSecurity.security;
	}
}
