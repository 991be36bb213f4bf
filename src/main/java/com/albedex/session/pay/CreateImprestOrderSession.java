/*
 * Builds a signed request to the business host's createImprestOrder endpoint and parses the order
 * number from the reply. The constructor sets the address and queues billing pairs for account,
 * partner, server and local client IP, plus optional extras from the Bundle. It then calls
 * buildParamPair so those pairs become request parameters. getSecurity picks the second sandbox
 * key set or the normal one from the shared sandbox flag.
 */
package com.albedex.session.pay;

import android.os.Bundle;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;
import com.albedex.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateImprestOrderSession extends BuzHttpSession {
	public CreateImprestOrderSession(String aid, String partnerId, String serverId, Bundle data) {
		
		DataCache dataCache = DataCache.getInstance();
    	String host = dataCache.hostParams.hostBusiness;
		String address = String.format("%s/passport/login/createImprestOrder.do", host);
        setAddress(address);
        addBillingPair("aid", aid);
        addBillingPair("nPartnerId", partnerId);
        addBillingPair("gserverId", serverId);
        addBillingPair("sClientIp", CommonUtil.getLocalIp());
        // A null Bundle leaves out extendInfo and paymentId altogether. If either key is missing
        // from a non-null Bundle, getString returns null and that null goes to addBillingPair.
        if (data != null) {
	        addBillingPair("extendInfo", data.getString("extendInfo"));
	        addBillingPair("paymentId", data.getString("paymentId"));
        }
        buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox2:BillingSecurity.security;
	}
	
    public static class Response extends BaseResponse {
    	
    	private String orderNo;
    	
    	public Response(String responseString) {
            super(responseString);
            try {
            	// getCode() was already set by the BaseResponse constructor, so a failed or
            	// unparsable reply leaves orderNo null.
            	if (getCode() == 1) {
	            	JSONObject json = new JSONObject(responseString);
	            	if (json.has("orderNo")) 
	                    orderNo = json.getString("orderNo");
            	}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

		public String getOrderNo() {
			return orderNo;
		}
    }
}
