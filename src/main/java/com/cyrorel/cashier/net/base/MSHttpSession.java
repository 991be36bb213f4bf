/*
 * Sends billing pairs as a JSON body and signs the request in headers. addHeaderArgs stores the
 * pairs' JSON text as the body through addJsonParam. It then adds the credential headers, a
 * seconds timestamp and a version. Last it adds accessVerify, an MD5 over the body, the path, the
 * header values sorted by name, and the seed. getSecurity chooses sandbox or production
 * credentials from DataCache.
 */
package com.cyrorel.cashier.net.base;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.net.http.HttpPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Yibao (bank card) requests: the pairs go as a JSON body, signed in the accessVerify header.
 */
public class MSHttpSession extends BillingHttpSession {

	public void addHeaderArgs(String path, List<HttpPair> pairs) {
		JSONObject jsonObject = new JSONObject();
		for (HttpPair pair : pairs) {
			try {
				jsonObject.put(pair.getName(), pair.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty pair list gives an empty body rather than "{}", and the signed text then starts
		// directly with the path.
		String parm = jsonObject.length() > 0 ? jsonObject.toString() : "";
		addJsonParam(parm);

		BillingSecurity security = getSecurity();
		Map<String, String> headerArgs = new HashMap<String, String>();
		headerArgs.put("accessId", security.accessId);
		headerArgs.put("accessType", security.accessType);
		headerArgs.put("accessPasswd", security.accessPasswd);
		// Seconds since the epoch, cast to int; since it is signed, the signature changes from one
		// second to the next.
		headerArgs.put("second", "" + (int) (System.currentTimeMillis() / 1000));
		headerArgs.put("signVersion", "1.0");

		// body + path + header values sorted by name + seed
		List<String> sortKeyList = new ArrayList<String>(headerArgs.keySet());
		// Sorting fixes the order the values are appended in, since HashMap iteration order is not
		// defined; here it is accessId, accessPasswd, accessType, second, signVersion.
		Collections.sort(sortKeyList);
		StringBuilder signature = new StringBuilder(parm).append(path);
		for (String key : sortKeyList) {
			signature.append(headerArgs.get(key));
		}
		signature.append(security.seed);
		// Added only after the signature is built, so it is not part of its own input.
		headerArgs.put("accessVerify", BillingEncode.MD5(signature.toString()));

		addHeader("Content-Type", "application/json");
		// Sends all six values as headers, accessVerify included, in HashMap order.
		for (String key : headerArgs.keySet()) {
			addHeader(key, headerArgs.get(key));
		}
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandboxMS : BillingSecurity.security;
	}
}
