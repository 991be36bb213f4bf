/*
 * Builds a request to the imprest host's mobile content createorder endpoint. The five
 * caller-supplied values are queued as billing pairs before buildParamPair turns them into
 * parameters. getSecurity switches to the second sandbox key set when the shared sandbox flag is
 * on.
 */
package com.albedex.session.pay;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

public class CreateMobileOrderSession extends DataInfoHttpSession {
	public CreateMobileOrderSession(String mobileno, String impresttype,
			String shmoney, String ttbiz,String ext) {
		DataCache dataCache = DataCache.getInstance();
    	String host = dataCache.hostParams.hostImprest;
		String address = String.format("%s/ws/imprest/mobile/content/createorder.do", host);
        setAddress(address);
        addBillingPair("mobileno", mobileno);
        addBillingPair("impresttype", impresttype);
        addBillingPair("shmoney", shmoney);
        addBillingPair("ttbiz", ttbiz);
        addBillingPair("ext", ext);//json
        buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox2:BillingSecurity.security;
	}
}
