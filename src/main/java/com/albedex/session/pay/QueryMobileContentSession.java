/*
 * Builds a query to the HTTPS host's mobile content endpoint, sending only the current time in
 * milliseconds as a billing pair. When the shared ignore-SSL flag is set it calls
 * HttpsConfig.run() first. In sandbox mode it signs with the first sandbox key set.
 */
package com.albedex.session.pay;

import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

public class QueryMobileContentSession extends DataInfoHttpSession {
	public QueryMobileContentSession() {
    	DataCache dataCache = DataCache.getInstance();
    	String host = dataCache.hostParams.hostHttps;    	
		String address = String.format("%s/ws/imprest/mobile/content/query.do", host);
		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}
        setAddress(address);
        addBillingPair("time",System.currentTimeMillis()+"");
        buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox:BillingSecurity.security;
	}
}
