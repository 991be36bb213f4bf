package com.cyrorel.cashier.net.base;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A billing server request: the pairs to sign, kept apart from the sent params.
 */
public abstract class BillingHttpSession extends HttpSession {
	public static final String JSON = "json";

	private List<HttpPair> billingPairList = new ArrayList<HttpPair>();

	public void addBillingPair(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		billingPairList.add(new HttpPair(key, value));
	}

	public List<HttpPair> getBillingPairList() {
		return billingPairList;
	}

	public void buildParamPair() {
	}

	public abstract BillingSecurity getSecurity();
}
