/*
 * Parses a login reply into a passport identity (uid, user name) and an OAuth token set (access,
 * type, refresh, lifetime, scope). Nothing is read unless BaseResponse set the code to 1. Each
 * field is taken only when its key is present, so missing parts keep empty strings, or 0 for
 * expiresIn. A JSONException, for example when passport is not an object, is printed and stops
 * parsing, leaving every later field at its default.
 */
package com.albedex.session.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArkLoginResponse extends BaseResponse {

	String uid = "";
	String userName = "";
	String accessToken = "";
	String tokenType = "";
	String refreshToken = "";
	String scope = "";
	int expiresIn;

	public ArkLoginResponse(String responseString) {
		super(responseString);
		if (getCode() == 1) {
			try {
				JSONObject json = new JSONObject(responseString);
				if (json.has("passport")) {
					JSONObject jsonPassport = json.getJSONObject("passport");
					if (jsonPassport.has("uid")) {
						uid = jsonPassport.getString("uid");
					}
					if (jsonPassport.has("userName")) {
						userName = jsonPassport.getString("userName");
					}
				}
				if (json.has("oauthToken")) {
					JSONObject jsonOauthToken = json.getJSONObject("oauthToken");
					if (jsonOauthToken.has("access_token")) {
						accessToken = jsonOauthToken.getString("access_token");
					}
					if (jsonOauthToken.has("token_type")) {
						tokenType = jsonOauthToken.getString("token_type");
					}
					if (jsonOauthToken.has("refresh_token")) {
						refreshToken = jsonOauthToken.getString("refresh_token");
					}
					if (jsonOauthToken.has("expires_in")) {
						// getInt also accepts a numeric string such as "3600" and converts it.
						expiresIn = jsonOauthToken.getInt("expires_in");
					}
					if (jsonOauthToken.has("scope")) {
						scope = jsonOauthToken.getString("scope");
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

	public String getUserName() {
		return userName;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public int getExpiresIn() {
		return expiresIn;
	}
	
	public String getRefreshToken() {
		return refreshToken;
	}
	
	public String getScope() {
		return scope;
	}
	
	public String getTokenType() {
		return tokenType;
	}
	
	public String getUid() {
		return uid;
	}
}
