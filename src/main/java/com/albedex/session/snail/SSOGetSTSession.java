/*
 * Asks the SSO host for a service ticket by POSTing the service name to the tickets path of a
 * given TGT. getST then stores the reply in the cached account.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;

/**
 * 作用:     SSO通过TGT获取ST
 */
public class SSOGetSTSession extends HttpSession {

	public SSOGetSTSession(String tgt, String serivce) {

		DataCache dataCache = DataCache.getInstance();

		String host = dataCache.hostParams.hostSSO;
		// HttpsConfig.run is called only when the cache's isIgnoreSSL flag is set, and before the
		// address is built.
		if (DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}

		String address = String.format("%s/v1/tickets/" + tgt, host);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);

		addParam("service", serivce);
	}

	public static String getST(String responseString) {
		// The whole response body is taken as the ticket, with no trimming or parsing, and written
		// to account.st.
		String st = responseString;
		DataCache.getInstance().account.st = st;
		return st;
	}
}
