/*
 * Builds the generalLogin.do request from the account name, password, uuid and cached game id.
 * After buildParamPair, extendValue and version are added as plain params. The second constructor
 * differs only in letting the caller say whether the password is already an MD5 digest.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 统一登录
 *
 */
public class CommonLoginSession extends BuzHttpSession {
	public CommonLoginSession(String user, String password, String seqid) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/generalLogin.do",host);
		setAddress(address);
		addBillingPair("account", BillingEncode.enCode(user, "GBK"));//用户名
		// The password is sent only as its MD5 digest, never as plain text.
		addBillingPair("pwd", BillingEncode.MD5(password));//MD5加密，基本MD5
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
		buildParamPair();
		// extendValue and version are added with addParam after buildParamPair has run. Whatever
		// that call derives from the billing pairs therefore does not include them.
		addParam("extendValue", "AN");
		addParam("version","2");
	}

	public CommonLoginSession(String user, String password, String seqid,
			Boolean isPWDMD5) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/generalLogin.do",host);
		setAddress(address);
		addBillingPair("account", BillingEncode.enCode(user, "GBK"));//用户名
		// isPWDMD5 is a Boolean that is unboxed here, so passing null throws NullPointerException.
		// When it is true, the password goes in as given and must already be a digest.
		if (isPWDMD5) {
			addBillingPair("pwd", password);
		} else {
			addBillingPair("pwd", BillingEncode.MD5(password));
		}
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
		buildParamPair();
		addParam("extendValue", "AN");
		addParam("version","2");
	}
}
