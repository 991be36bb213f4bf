package com.cyrorel.cashier.net.base;

/**
 * Reply of the billing servers; reads code and message as the passport reply does.
 */
public class BaseResponse extends com.albedex.session.response.BaseResponse {

	public BaseResponse(String jsonString) {
		super(jsonString);
	}
}
