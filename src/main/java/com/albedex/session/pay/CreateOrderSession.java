/*
 * Requests a new order number from the imprest host's payment API. The constructor queues a fixed
 * platform id and the imported server id. The overriding buildParamPair then adds the access id
 * and type from the chosen security, copies every billing pair into the parameters and appends a
 * sign computed over that same list. Response reads orderno from a nested data value; taking it
 * with getString and reparsing accepts data sent either as an object or as a string holding JSON.
 */
package com.albedex.session.pay;

import com.cyrorel.net.http.HttpPair;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession2;
import com.albedex.session.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderSession extends BuzHttpSession2 {
	public CreateOrderSession() {
		DataCache dataCache = DataCache.getInstance();
    	String host = dataCache.hostParams.hostImprest;
    	
		String address = String.format("%s/api/payment/orderno/create", host);
        setAddress(address);
        addBillingPair("platformid", "007");
        addBillingPair("serverid", dataCache.importParams.serverId);
        buildParamPair();
	}
	
	@Override
	public void buildParamPair() {
		BillingSecurity sec = getSecurity();
		addBillingPair("accessid", sec.accessId);
		addBillingPair("accesstype", sec.accessType);
		
		for (HttpPair pair : getBillingPairList()) {
			addParam(pair.getName(), pair.getValue());
		}
		
		addParam("sign", buildSign(sec, getBillingPairList()));
	}
	
	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox?BillingSecurity.securitySandbox2:BillingSecurity.security;
	}
	
    public static class Response extends BaseResponse {
    	
    	private String orderNo;
    	
    	public Response(String jsonString) {
            super(jsonString);
            try {
            	if (getCode() == 1) {
	            	JSONObject json = new JSONObject(jsonString);
	            	if (json.has("data")) {
	            		JSONObject data = new JSONObject(json.getString("data"));
	            		if (data.has("orderno")) 
		                    orderNo = data.getString("orderno");
	            	}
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
