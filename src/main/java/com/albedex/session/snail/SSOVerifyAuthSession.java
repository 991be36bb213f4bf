/*
 * Checks a service ticket by POSTing it with its service name to the SSO host's serviceValidate
 * path. No reply parsing is defined in this class.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;

/**
 * 作用:     SSO验证ST
 */
public class SSOVerifyAuthSession extends HttpSession {

	public SSOVerifyAuthSession(String st, String service) {

		DataCache dataCache = DataCache.getInstance();

		String host = dataCache.hostParams.hostSSO;
		if (DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}

		String address = String.format("%s/serviceValidate", host);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);

		addParam("ticket", st);
		addParam("service", service);
	}
}
