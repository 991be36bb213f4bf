/*
 * Turns the billing pairs collected by BillingHttpSession into two request parameters. dataInfo is
 * a flat JSON object of the pairs; securityInfo is a JSON object with the access credentials and
 * an MD5 signature. buildParamPair must run after every addBillingPair call, because the signature
 * covers the exact dataInfo text.
 */
package com.cyrorel.cashier.net.base;

import com.cyrorel.net.http.HttpPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Packed parameters: sends the pairs as JSON in dataInfo, signed in securityInfo.
 */
public abstract class BillingDataInfoHttpSession extends BillingHttpSession {

	@Override
	public void buildParamPair() {
		// securityInfo is signed over this same string, so dataInfo is built first and sent
		// unchanged.
		String dataInfo = buildJson(toList(getBillingPairList()));
		addParam("dataInfo", dataInfo);
		addParam("securityInfo", buildSecurityInfo(getSecurity(), dataInfo));
	}

	private List<String> toList(List<HttpPair> list) {
		List<String> tempList = new ArrayList<String>();
		for (HttpPair pair : list) {
			tempList.add(pair.getName());
			tempList.add(pair.getValue());
		}
		return tempList;
	}

	protected String buildSecurityInfo(BillingSecurity security, String dataInfo) {
		// Joins accessId, accessPasswd, accessType, the dataInfo text, "json" and the seed with no
		// separators, and hashes the result to upper-case hex.
		String verifyStr = BillingEncode.MD5(security.accessId + security.accessPasswd + security.accessType
				+ dataInfo + JSON + security.seed);
		List<String> tempList = new ArrayList<String>();
		tempList.add("accessId");
		tempList.add(security.accessId);
		tempList.add("accessPasswd");
		tempList.add(security.accessPasswd);
		tempList.add("accessType");
		tempList.add(security.accessType);
		tempList.add("returnType");
		tempList.add(JSON);
		tempList.add("verifyStr");
		tempList.add(verifyStr);
		return buildJson(tempList);
	}

	protected String buildJson(List<String> paramsList) {
		StringBuilder jsonBuilder = new StringBuilder("{");
		// Expects an even-length list of alternating names and values, as toList and
		// buildSecurityInfo produce; [a, 1, b, 2] gives {"a":"1","b":"2"}.
		for (int i = 0; i < paramsList.size(); i += 2) {
			if (i != 0) {
				jsonBuilder.append(",");
			}
			jsonBuilder.append("\"").append(paramsList.get(i)).append("\":\"").append(paramsList.get(i + 1)).append("\"");
		}
		return jsonBuilder.append("}").toString();
	}
}
