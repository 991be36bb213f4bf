/*
 * Packs the caller pairs into a single dataInfo JSON string, and the credentials plus an MD5
 * verifyStr into a second securityInfo JSON string, so only those two parameters are sent.
 * buildDataInfo flattens the pairs into an alternating name and value list, buildJson turns such a
 * list into an object, and buildSecurityInfo hashes the exact dataInfo text.
 */
package com.albedex.session.base;

import com.cyrorel.net.http.HttpPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 模式2 ：参数打包信息传递。<br>
 * 使用commDataInfo模式的请求，必须添加dataInfo和securityInfo这两个参数。
 * 
 */
public abstract class DataInfoHttpSession extends LoginHttpSession {

	@Override
	public void buildParamPair() {
		BillingSecurity security = getSecurity();
		
		// dataInfo is built once and passed to buildSecurityInfo, so the hash covers the very
		// string that is sent.
		String dataInfo = buildDataInfo(getBillingPairList());
		addParam("dataInfo", dataInfo);
		
		String securityInfo = buildSecurityInfo(security, dataInfo);
		addParam("securityInfo", securityInfo);
	}

	protected String buildDataInfo(List<HttpPair> list) {
		List<String> tempList = new ArrayList<String>();
		for (HttpPair pair : list) {
			tempList.add(pair.getName());
			tempList.add(pair.getValue());
		}
		String dataInfo = buildJson(tempList);
		return dataInfo;
	}
	
	/**
	 * verifyStr is the MD5 of id, password, type, the dataInfo text, json and the seed joined
	 * together. It is then sent alongside the credentials and returnType inside the securityInfo
	 * object.
	 */
	protected  String buildSecurityInfo(BillingSecurity security, String dataInfo) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(security.accessId);
		strBuilder.append(security.accessPasswd);
		strBuilder.append(security.accessType);
		strBuilder.append(dataInfo);
		strBuilder.append(LoginHttpSession.JSON);
		strBuilder.append(security.seed);
		String verifyStr = strBuilder.toString();
		verifyStr = BillingEncode.MD5(verifyStr);
		
		List<String> tempList = new ArrayList<String>();
		tempList.add("accessId");
		tempList.add(security.accessId);
		tempList.add("accessPasswd");
		tempList.add(security.accessPasswd);
		tempList.add("accessType");
		tempList.add(security.accessType);
		tempList.add("returnType");
		tempList.add(LoginHttpSession.JSON);
		tempList.add("verifyStr");
		tempList.add(verifyStr);
		String value = buildJson(tempList);
		return value;
	}
	
	/**
	 * Expects an even-length list of alternating keys and values, because each step reads index i
	 * and i + 1. An odd length makes get(i + 1) throw.
	 */
	protected String buildJson(List<String> paramsList) {
		String value = "";
		// A null or empty list yields an empty string rather than braces. For example, the list a,
		// 1, b, 2 gives {"a":"1","b":"2"}.
		if (paramsList != null && paramsList.size() != 0) {
			StringBuilder jsonBuilder = new StringBuilder();
			jsonBuilder.append("{");
			for (int i = 0; i < paramsList.size(); i += 2) {
				String key = paramsList.get(i);
				String v = paramsList.get(i + 1);
				if (i != 0) {
					jsonBuilder.append(",");
				}
				jsonBuilder.append("\"").append(key).append("\":").append("\"").append(v).append("\"");
			}
			jsonBuilder.append("}");
			value = jsonBuilder.toString();
		}
		return value;
	}
}
