/*
 * Builds an activation request to the business host's activePassportByAid endpoint. It sends the
 * activation key, account id, game id and server id as billing pairs, and getSecurity uses the
 * first sandbox key set in sandbox mode. Both constructors reach the same init; the three-argument
 * one reads aid from the current account.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

public class ActiveSession extends DataInfoHttpSession {

	public ActiveSession(String key, String aid,
			String gameId, String serverId) {
		init(key, aid, gameId, serverId);
	}
	
	/**
	 * Parameter order here (server, game, key) differs from the four-argument constructor, and
	 * init receives them reordered, so a caller moving between the two must match names, not
	 * positions.
	 */
	public ActiveSession(String serverId, String gameId, String key) {
		String aid = AccountManager.getCurrentAccount().getAid()+"";
		init(key, aid, gameId, serverId);
	}

	/**
	 * 
	 * 请求参数：<p>
	 * key        (String)        激活方式                           <br/>
	 * serverId (String)                原厂服务器id                   <br/>
	 * aid     (String)                                              <br/>
	 * gameId (String)                  原厂游戏id                          <br/>
	 *
	 */
	private void init(String key, String aid,
			String gameId, String serverId) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/passport/activePassportByAid.do", host);
        setAddress(address);

        addBillingPair("key", key);
        addBillingPair("aid", aid);
        addBillingPair("gameId", gameId);
        addBillingPair("serverId", serverId);

        buildParamPair();
	}
	
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox:BillingSecurity.security;
	}
    
}
