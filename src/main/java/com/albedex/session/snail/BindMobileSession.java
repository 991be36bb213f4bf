/*
 * Builds the mobileAuth.do request with type "2". Besides the fields BindMobileSendSession sends,
 * it adds the code in validateCode. The cached-data constructor and the explicit constructor both
 * funnel into init, so the pairs are defined in one place.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 绑定手机
 *
 */
public class BindMobileSession extends BuzHttpSession {
	/**
	 * The argument order here (mobile, verifyCode, seqid) differs from the order used by init and
	 * by the explicit constructor. Since every parameter is a String, a swapped argument still
	 * compiles.
	 */
	public BindMobileSession(String mobile, String verifyCode, String seqid) {
		String sess = DataCache.getInstance().account.sessionId;
		String aid = DataCache.getInstance().account.aid + "";
		String gameId = DataCache.getInstance().importParams.gameId;
		init(sess, seqid, aid, gameId, mobile, verifyCode);
	}

	public BindMobileSession(String sess, String seqid, String aid,
                             String gameId, String mobile, String verifyCode) {
		init(sess, seqid, aid, gameId, mobile, verifyCode);
	}

	private void init(String sess, String seqid, String aid,
                      String gameId, String mobile, String verifyCode) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/login/mobileAuth.do",host);
		setAddress(address);
		addBillingPair("sessionId", BillingEncode.enCode(sess, "GBK"));
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("aid", aid);
		addBillingPair("gameId", gameId);//游戏ID
		// Type "2" is the only pair that tells this request apart from BindMobileSendSession's
		// type "1" at the same address.
		addBillingPair("type", "2");//绑定手机类型
		addBillingPair("mobile", mobile);//手机号码
		addBillingPair("validateCode", verifyCode);//手机验证码
		if (DataCache.getInstance().isSandbox) {
			addBillingPair("authType", DataCache.getInstance().importParams.smsLoginType);
		}
		buildParamPair();
	}
}
