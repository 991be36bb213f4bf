/*
 * Builds a mobileAuth.do request on the business host with type "1". BindMobileSession sends type
 * "2" to the same endpoint. One constructor reads the session, account id and game id from
 * DataCache; the other takes them as arguments. Apart from that, both constructors send the same
 * pairs in the same order.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 绑定手机发送验证码
 *
 */
public class BindMobileSendSession extends BuzHttpSession {
	public BindMobileSendSession(String mobile, String seqid) {
		// Every value here comes from the cached account and import params. Calling this before an
		// account is cached sends whatever those fields hold at the time.
		String sess = DataCache.getInstance().account.sessionId;
		String aid = DataCache.getInstance().account.aid + "";
		String gameId = DataCache.getInstance().importParams.gameId;
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/login/mobileAuth.do",host);
		setAddress(address);
		// The session id and uuid are passed through BillingEncode.enCode with GBK before being
		// stored. The account id, game id and mobile number go in unchanged.
		addBillingPair("sessionId", BillingEncode.enCode(sess, "GBK"));
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("aid", aid);
		addBillingPair("gameId", gameId);
		addBillingPair("type", "1");
		addBillingPair("mobile", mobile);//手机号码
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}

	/**
	 * This constructor repeats the cached-data constructor line for line, using the arguments
	 * instead of DataCache. A change to one body must be copied to the other.
	 */
	public BindMobileSendSession(String session, String seqid, String aid,
								String gameId, String mobile) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/login/mobileAuth.do",host);
		setAddress(address);
		addBillingPair("sessionId", BillingEncode.enCode(session, "GBK"));
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("aid", aid);
		addBillingPair("gameId", gameId);
		addBillingPair("type", "1");
		addBillingPair("mobile", mobile);//手机号码
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}
}
