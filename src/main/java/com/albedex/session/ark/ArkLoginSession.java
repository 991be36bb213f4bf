/*
 * Builds a POST login request that sends the given account and password as a JSON body to the
 * passport login path on the host held in the shared data cache.
 */
package com.albedex.session.ark;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道：ARK 第三方登录 请求
 * 
 */
public class ArkLoginSession extends HttpSession {

	public ArkLoginSession(String account, String pwd) {
		
		String host = DataCache.getInstance().hostParams.hostARK;
		String passportUrl = String.format("%s/passport/login", host);
		
		setAddress(passportUrl);
		addHeader("Content-Type", "application/json;charset=UTF-8");
		setHttpMethod(HttpSession.HttpMethod.POST);
		setContentType(HttpSession.ContentType.JSON);
		
		// If building the body throws, the exception is only printed and the session keeps its
		// address and headers but gets no JSON body.
		try {
			JSONObject params = new JSONObject();
			params.put("username", account);
			params.put("password", pwd);
			addJsonParam(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
