/*
 * Builds a signed POST to querypassportemail on the security host. The address embeds the access
 * id and type of the security set chosen by the sandbox flag. buildParamPair is overridden to send
 * accessId, accessType, every billing pair, then a sign. The sign is an MD5 over the sorted
 * billing pairs followed by the seed.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.LoginHttpSession;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 邮箱找回密码查询
 *
 */
public class ForgetPwdQueryEmailSession extends LoginHttpSession {
	public ForgetPwdQueryEmailSession(String user) {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		// getSecurity is called here, inside the constructor. It reads only DataCache, so it does
		// not depend on any field of this object being set yet.
		String address = String.format(
				"%s/api/%s/%s/querypassportemail", host,
				getSecurity().accessId, getSecurity().accessType);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);
		addBillingPair("account", user);//用户名
		buildParamPair();
	}

	/**
	 * 创建POST参数
	 *
	 *
	 */
	@Override
	public void buildParamPair() {
		// accessId and accessType are sent as params but are not billing pairs. They are therefore
		// left out of the sign, which covers only getBillingPairList.
		BillingSecurity ss = getSecurity();
		addParam("accessId", ss.accessId);
		addParam("accessType", ss.accessType);
		for (HttpPair p : getBillingPairList()) {
			addParam(p.getName(), p.getValue());
		}
		addParam("sign", buildSign(ss, getBillingPairList()));
	}

	/**
	 * Copies the pairs into a TreeMap, so keys come out in natural String order. A repeated name
	 * keeps only its last value. Each key is followed directly by its value with no separator,
	 * then the seed is appended and the whole string is MD5-hashed. For example, account=bob gives
	 * MD5 of "accountbob" followed by the seed. A null value appends the text "null".
	 */
	protected String buildSign(BillingSecurity ss, List<HttpPair> params) {
		StringBuilder builder = new StringBuilder();
		Map<String, String> sortParams = new TreeMap<String, String>();
		for (HttpPair p : params) {
			sortParams.put(p.getName(), p.getValue());
		}
		for (String key : sortParams.keySet()) {
			builder.append(key);
			String value = sortParams.get(key);
			builder.append(value);
		}
		builder.append(ss.seed);
		String source = builder.toString();
		return BillingEncode.MD5(source);

	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
}
