/*
 * Sends the access id, the access type and each caller pair as parameters, plus a sign parameter.
 * The sign is an MD5 over the pairs alone. The access password is neither sent nor part of the
 * sign, and the access fields are not hashed.
 */
package com.albedex.session.base;

import com.cyrorel.net.http.HttpPair;
import com.albedex.data.DataCache;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用户平台<br>
 * 用此拼SIGN:<br>
 * 1、按参数名字典顺序生成参数字符串。<br>
 * 2、把seed拼接在参数字符串之后<br>
 * 3、使用MD5加密该字符串<br>
 * 
 */
public abstract class BuzHttpSession2 extends LoginHttpSession {

	@Override
	public void buildParamPair() {
		BillingSecurity security = getSecurity();
		// 安全接入密钥（或密钥流 水），必填
		addParam("accessId", security.accessId);
		// 安全接入密钥类型，必填
		addParam("accessType", security.accessType);
		for (HttpPair pair : getBillingPairList()) {
			addParam(pair.getName(), pair.getValue());
		}
		// 数据签名验证字符串
		addParam("sign", buildSign(security, getBillingPairList()));
	}

	/**
	 * The TreeMap orders pairs by name and keeps only the last value for a repeated name, so the
	 * sign covers one value per name even though every pair was sent. For example, pairs b=2 and
	 * a=1 with seed s hash a1b2s.
	 */
	protected  String buildSign(BillingSecurity security, List<HttpPair> list) {
		StringBuilder sb = new StringBuilder();
		Map<String, String> map = new TreeMap<String, String>();
		for (HttpPair pair : list) {
			map.put(pair.getName(), pair.getValue());
		}
		for (String key : map.keySet()) {
			sb.append(key);
			sb.append(map.get(key));
		}
		sb.append(security.seed);
		String sign = BillingEncode.MD5(sb.toString());
		return sign;
	}

	@Override
	public BillingSecurity getSecurity() {
		// Sandbox mode signs with the securitySandbox seed; otherwise the cached import
		// credentials are used.
		BillingSecurity security = DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
		return security;
	}
}
