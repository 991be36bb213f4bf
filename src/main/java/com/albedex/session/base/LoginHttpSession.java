/*
 * Base for the signed requests. Callers collect name and value pairs with addBillingPair, and a
 * subclass's buildParamPair turns them, together with its getSecurity credentials, into the actual
 * request parameters.
 */
package com.albedex.session.base;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

/**
 * AlbeDex 服务器请求
 * 
 */
public abstract class LoginHttpSession extends HttpSession{
	public static final String JSON = "json";
	
	private List<HttpPair> billingPairList = new ArrayList<HttpPair>();
	
	/**
	 * 设置POST参数时，向外提供的添加参数方法
	 * @param key
	 * @param value
	 */
	public void addBillingPair(String key, String value) {
		// A pair with a null name or value is dropped silently, so it is neither sent nor signed.
		if (key == null || value == null) {
			return ;
		}
		addBillingPair(new HttpPair(key, value));
	}
	
	/**
	 * 根据 HttpPair 添加此次请求的 POST 参数
	 * @param pair
	 */
	public void addBillingPair(HttpPair pair) {
		billingPairList.add(pair);
	}
	
	
	public List<HttpPair> getBillingPairList() {
		// Returns the live field list, so subclasses see exactly what callers have added, in
		// insertion order.
		return billingPairList;
	}

	/**
	 * Empty here, so a subclass that doesn't override it sends none of the collected pairs.
	 */
	public void buildParamPair() {
		
	}

	public abstract BillingSecurity getSecurity();
}
