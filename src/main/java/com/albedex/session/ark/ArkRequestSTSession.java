/*
 * Builds a POST request to the service-ticket create path on the cached host. The caller's access
 * token goes in a bearer Authorization header, and uid, appId and areaId form the JSON body.
 */
package com.albedex.session.ark;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

public class ArkRequestSTSession extends HttpSession {

	public ArkRequestSTSession(String accessToken, String uid, String appID,
			String areaID) {
		String host = DataCache.getInstance().hostParams.hostARK;
		String url = String.format("%s/serviceTicket/create", host);

		setAddress(url);
		addHeader("Content-Type", "application/json;charset=UTF-8");
		addHeader("Authorization", "bearer " + accessToken);
		setHttpMethod(HttpSession.HttpMethod.POST);
		setContentType(HttpSession.ContentType.JSON);

		// A JSON failure is only printed, which leaves the request without a body.
		try {
			JSONObject params = new JSONObject();
			params.put("uid", uid);
			params.put("appId", appID);
			params.put("areaId", areaID);
			addJsonParam(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
