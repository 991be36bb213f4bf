/*
 * Asks the business host's emailAuth endpoint to send a binding code to an email, using type 1.
 * The short constructor gathers session id, aid, game id and account from the shared cache. init
 * passes session id, uuid and login name through BillingEncode.enCode with GBK before queuing
 * them. BindEmailSession calls the same endpoint with type 2 plus the code.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

public class BindEmailSendSession extends BuzHttpSession {

	/**
	 * @Description:绑定邮箱时发送验证码
	 */
	public BindEmailSendSession(String email, String uuid) {
		String sessionId = DataCache.getInstance().account.sessionId;
		// Appending an empty string turns the cached aid into text.
		String aid = DataCache.getInstance().account.aid + "";
		String gameId = DataCache.getInstance().importParams.gameId;
		String account = DataCache.getInstance().account.account;
		init(sessionId, uuid, aid, gameId, email, account);
	}
	
	public BindEmailSendSession(String sessionId, String uuid, String aid,
			String gameId, String email, String account) {
		init(sessionId, uuid, aid, gameId, email, account);
	}

	private void init(String sessionId, String uuid, String aid,
			String gameId, String email, String account) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/login/emailAuth.do", host);
		setAddress(address);
		addBillingPair("sessionId", BillingEncode.enCode(sessionId, "GBK"));
		addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
		addBillingPair("aid", aid);
		addBillingPair("gameId", gameId);
		addBillingPair("type", "1");//1：待激活；2：已激活
		addBillingPair("email", email);
		addBillingPair("loginName", BillingEncode.enCode(account, "GBK"));
		buildParamPair();
	}

}
