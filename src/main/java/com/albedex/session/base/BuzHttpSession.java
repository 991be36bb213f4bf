/*
 * Sends the credentials, each caller pair and returnType=json as request parameters, then adds an
 * sVerifyStr MD5 over them. buildParamPair must run after every billing pair is added, because
 * both the parameters and the signature read the pair list at that moment.
 */
package com.albedex.session.base;

import com.cyrorel.net.http.HttpPair;
import com.albedex.data.DataCache;

import java.util.List;

/**
 * 登录服务器请求
 * 
 */
public abstract class BuzHttpSession extends LoginHttpSession{
	
	@Override
	public void buildParamPair() {
		BillingSecurity security = getSecurity();
		addParam("accessId", security.accessId);
		addParam("accessPasswd", security.accessPasswd);
		addParam("accessType", security.accessType);
		for (HttpPair pair : getBillingPairList()) {
			addParam(pair.getName(), pair.getValue());
		}
		addParam("returnType", "json");
		addParam("sVerifyStr", buildVerifyStr(security, getBillingPairList()));
	}
	
	/**
	 * Pair names are left out and nothing separates the parts. For example, id 7, password p, type
	 * 2, pairs a=x and b=y, and seed s hash the string 7p2xyjsons.
	 */
	private String buildVerifyStr(BillingSecurity security, List<HttpPair> list) {
		StringBuilder strbulider = new StringBuilder();
		strbulider.append(security.accessId);
		strbulider.append(security.accessPasswd);
		strbulider.append(security.accessType);

		for (HttpPair pair : list) {
			strbulider.append(pair.getValue());
		}
		strbulider.append("json");
		strbulider.append(security.seed);
		String sVerifyStr = strbulider.toString();
		sVerifyStr = BillingEncode.MD5(sVerifyStr);
		return sVerifyStr;
	}

	@Override
	public BillingSecurity getSecurity() {
		// The sandbox flag is read on each call, so the credential set follows the flag's value at
		// build time.
		BillingSecurity security = DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
		return security;
	}
	
}
