/*
 * Validates login and service-ticket arguments, then passes a request session to the inherited
 * cyrorelHttpRequest helper. Each method first needs initContext(context) to return true; if it
 * returns false, the method returns without calling the callback. Arguments are checked in
 * parameter order, and only the first empty one is reported. That report goes to the callback, if
 * one is given, with false, two nulls and the message from formatErrorMsgIsNull.
 */
package com.albedex;

import android.content.Context;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpSession;
import com.albedex.session.ark.ArkLoginSession;
import com.albedex.session.ark.ArkRequestSTSession;

public class ArkLoginManager extends SnailSDK {

	/**
	 * 游戏登录
	 * 
	 * @param context
	 * @param account
	 * @param password
	 * @param callback
	 */
	public static void arkLogin(Context context,
			String account, String password, Callback callback) {
		// Every later step, including any callback, runs only inside this branch, so a failed
		// context setup gives the caller no answer.
		if (initContext(context)) {
			if (TextUtils.isEmpty(account)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("账号"));
				}
				return;
			}
			if (TextUtils.isEmpty(password)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("密码"));
				}
				return;
			}
			// The session is built only once account and password are both non-empty.
			HttpSession session = new ArkLoginSession(account,password);
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	
	/**
	 * Checks run in the order accessToken, uid, appID, areaID, so if uid and areaID are both
	 * empty, only uid is reported.
	 */
	public static void arkRequestST(Context context,String accessToken,String uid,String appID,String areaID,SnailSDK.Callback callback){
		if (initContext(context)) {
			if (TextUtils.isEmpty(accessToken)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("accessToken"));
				}
				return;
			}
			if (TextUtils.isEmpty(uid)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("uid"));
				}
				return;
			}
			if (TextUtils.isEmpty(appID)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("appID"));
				}
				return;
			}
			if (TextUtils.isEmpty(areaID)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("areaID"));
				}
				return;
			}
			HttpSession session = new ArkRequestSTSession(accessToken,uid,appID,areaID);
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	
	

}
