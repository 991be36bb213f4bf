/*
 * Wraps the single sign-on requests. Each method refreshes the context and hosts through
 * initContext and checks its required strings, reporting the first empty one through
 * formatErrorMsgIsNull without sending anything. Otherwise it builds the matching session and
 * hands it to cyrorelHttpRequest with an action code that tells reprocessing what to extract.
 * Login and ST requests pass their tokens back in args, while logout and verification use action
 * 0, so their raw response only goes through refreshData.
 */
package com.albedex;

import android.content.Context;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.snail.SSOGetSTSession;
import com.albedex.session.snail.SSOLoginTGTSession;
import com.albedex.session.snail.SSOLogoutTGTSession;
import com.albedex.session.snail.SSOVerifyAuthSession;

/**
 * 
 * 数网单点登录管理类，对外提供sso的相关操作接口
 * 
 */
public class SnailSSOManager extends SnailSDK {

	/**
	 * 通过sso获取tgt，通过回调取到字符串后自行切割封装，args[0]是tgt，回调的json字符串中不含tgt
	 * 
	 * @param context
	 * @param username
	 *            传入账号
	 * @param pwd
	 *            传入账号对应的密码
	 * @param callback
	 *            传入回调，返回json字符串和args数组，args提供tgt的返回
	 */
	public static void SSOLogin(Context context, String username, String pwd,
			Callback callback) {
		if (initContext(context)) {

			// The checks run in order, so when both are empty only the account error is reported.
			if (TextUtils.isEmpty(username)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
				return;
			}
			if (TextUtils.isEmpty(pwd)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
				return;
			}

			HttpSession httpSession = new SSOLoginTGTSession(username, pwd);
			// ACTION_LOGIN_SSO makes the callback's args[0] the TGT, which the JSON result does
			// not carry.
			cyrorelHttpRequest(context, callback, httpSession,
					ACTION_LOGIN_SSO);

		}
	}

	/**
	 * 通过tgt登出sso
	 * 
	 * @param tgt
	 *            登录token
	 */
	public static void SSOLogout(Context context, String tgt, Callback callback) {
		if (initContext(context)) {
			if (TextUtils.isEmpty(tgt)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("tgt"));
				}
				return;

			}

			HttpSession httpSession = new SSOLogoutTGTSession(tgt);
			// Action 0 has no case in reprocessing, so args stays null in the callback.
			cyrorelHttpRequest(context, callback, httpSession, 0);
		}
	}

	/**
	 * 通过tgt获取st
	 * 
	 * @param context
	 * @param tgt
	 *            登录token
	 * @param serviceUrl
	 *            服务地址
	 * @param callback
	 *            传入回调，返回json字符串和args数组，args提供st的返回
	 */
	public static void requestST(Context context, String tgt,
			String serviceUrl, Callback callback) {

		if (initContext(context)) {
			if (TextUtils.isEmpty(tgt)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("tgt"));
				}
				return;

			}

			if (TextUtils.isEmpty(serviceUrl)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("serviceUrl"));
				}
				return;

			}

			HttpSession httpSession = new SSOGetSTSession(tgt, serviceUrl);
			// ACTION_GET_ST makes args[0] the ST.
			cyrorelHttpRequest(context, callback, httpSession,
					ACTION_GET_ST);
		}

	}

	/**
	 * 验证st
	 * 
	 * @param context
	 * @param st
	 * @param serviceUrl
	 * @param callback
	 */
	public static void verifySSOAuthentication(Context context, String st,
			String serviceUrl, Callback callback) {

		if (initContext(context)) {

			if (TextUtils.isEmpty(st)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("st"));
				}
				return;
			}

			if (TextUtils.isEmpty(serviceUrl)) {

				if (callback != null) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("serviceUrl"));
				}
				return;
			}

			// The ST is stored on the cached account before the request, so it stays even if
			// verification fails; the account must already exist, as InitParams creates it.
			DataCache.getInstance().account.st = st;

			HttpSession httpSession = new SSOVerifyAuthSession(st, serviceUrl);
			cyrorelHttpRequest(context, callback, httpSession, 0);
		}
	}

}
