/*
 * Sends the caller's pairs as a JSON body and puts the credentials, a timestamp, a sign version
 * and an accessVerify MD5 into request headers. addHeaderArgs builds the body and the header map,
 * signString hashes them, and getSecurity picks the test or cached credentials by the sandbox
 * flag. The pairs are passed in directly rather than taken from the billing pair list.
 */
package com.albedex.session.base;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.utils.LogUtil;
import com.albedex.data.DataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MSHttpSession extends LoginHttpSession {

	/**
	 * path is not sent by this method; it only enters the signature, right after the body text.
	 */
	public void addHeaderArgs(String path, List<HttpPair> pairs) {
		JSONObject jsonObject = new JSONObject();
		for (HttpPair pair : pairs) {
			try {
				jsonObject.put(pair.getName(), pair.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With no pairs the body is an empty string rather than braces, so the signature then
		// starts directly with the path.
		String parm = "";
		if (jsonObject.length() > 0) {
			parm = jsonObject.toString();
		}

		addJsonParam(parm);
		
		Map<String, String> headerArgs = new HashMap<String, String>();

		headerArgs.put("accessId", getSecurity().accessId);
		headerArgs.put("accessType", getSecurity().accessType);
		headerArgs.put("accessPasswd", getSecurity().accessPasswd);
		// Seconds since the epoch, cast to int. It is read once, so the header and the signature
		// share the same value.
		headerArgs.put("second", "" + (int) (System.currentTimeMillis() / 1000));
		headerArgs.put("signVersion", "1.0");
		
		// The signature is computed before accessVerify is put into the map, and signString also
		// skips that key.
		String accessVerify = signString(parm, path, headerArgs);
		headerArgs.put("accessVerify", accessVerify);
		addHeader("Content-Type", "application/json");
		for (String key : headerArgs.keySet()) {
			addHeader(key, headerArgs.get(key));
		}
	}
	/**
	 * 产生签名
	 */
	private String signString(String body, String bodyArgs,
			Map<String, String> headers) {
		if (body == null) {
			body = "";
		}

		Map<String, String> headerArgs = new HashMap<String, String>();
		if (headers != null) {
			headerArgs.putAll(headers);
		}

		//排序原始参数（从小到大）
		List<String> sortKeyList = new ArrayList<String>(headerArgs.keySet());
		// The values join in ascending key order: accessId, accessPasswd, accessType, second,
		// signVersion. For example, body {"a":"1"}, path /p, id 7, password p, type 2, second 100,
		// version 1.0 and seed s hash {"a":"1"}/p7p21001.0s.
		Collections.sort(sortKeyList);

		LogUtil.d("@CyroRelMS_Http", "排序后的key:" + sortKeyList.toString());

		StringBuilder signatureString = new StringBuilder();
		//把参数跟path转换为字符串并加入到signatureString中
		signatureString.append(body);
		signatureString.append(bodyArgs);

		//所有头参数按参数名排序拼成一个字符串并加入到signatureString中
		for (String key : sortKeyList) {
			String value = headerArgs.get(key);
			//去掉callback和accessVerify
			if (!key.equals("callback") && !key.equals("accessVerify")) {
				signatureString.append(value);
			}
		}
		// 拼上私钥
		signatureString.append(getSecurity().seed);
		
		//MD5加密
		String accessVerify;
		accessVerify = BillingEncode.MD5(signatureString.toString());
		
		// The signature is logged only in sandbox mode.
		if (DataCache.getInstance().isSandbox) {
			LogUtil.d("@CyroRelMS_Http", "accessVerify:" + accessVerify);
		}
		
		return accessVerify;
	}

	@Override
	public BillingSecurity getSecurity() {
		BillingSecurity security = DataCache.getInstance().isSandbox ? BillingSecurity.securitySandboxMS : BillingSecurity.security;
		return security;
	}
}
