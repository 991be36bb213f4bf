/*
 * Serves as the static entry point of the SDK. InitParams or initData store access parameters, a
 * host set and a fresh Account in the DataCache singleton, and subclasses then send requests
 * through cyrorelHttpRequest. When a result arrives, reprocessing pulls action-specific values
 * such as a TGT or ST into the shared args array, and refreshData merges account fields from the
 * response into DataCache and AccountManager. Failures become a JSON string with errorcode and
 * errormsg keys, built by the formatErrorMsg methods, before they reach the Callback. The add*
 * setters and the requests need InitParams or initData first, since they dereference importParams
 * and account.
 */
package com.albedex;

import android.content.Context;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.os.MyEngine;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;
import com.albedex.data.Account;
import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.data.HostParams;
import com.albedex.data.ImportParams;
import com.albedex.session.response.BaseResponse;
import com.albedex.session.snail.CommonLogoutSession;
import com.albedex.session.snail.RegisterSquenceSession;
import com.albedex.session.snail.SSOGetSTSession;
import com.albedex.session.snail.SSOGetTGTBySidSession;
import com.albedex.session.snail.SSOLoginTGTSession;
import com.albedex.session.snail.SafeLoginSession;
import com.albedex.session.snail.SafeLoginVerifySession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 此类为Android SDK 核心类，也是统一入口、必须入口。
 * <li>首先要初始化数据，其次再进行登录或其他的接口调用
 * 
 */

public class SnailSDK {

	/**
	 * Log tag used by each LogUtil.d call in this class.
	 */
	public static final String TAG = "@CyroRel";
	/** 版本 */
	public static final String VERSION = "version: 1.4.1";

	/** 国内官方 */
	public static final int SDK_DOMESTIC = 9001;
	/** 国际官方 */
	public static final int SDK_OVERSEAS = 9002;

	/** 退出所有人账号 */
	public static final int ACTION_LOGOUT_COMMON = 1001;
	/** 登录sso */
	public static final int ACTION_LOGIN_SSO = 1002;
	/** 请求st */
	public static final int ACTION_GET_ST = 1003;
	/** 请求tgt */
	public static final int ACTION_GET_TGT_BY_SID = 1004;
	/** 获取随机注册用户名 */
	public static final int ACTION_GET_RANDOM_REGISTER_NAME = 1005;
	
	/** 安全登录 */
	public static final int ACTION_SAFE_LOGIN = 1006;
	/** 安全登录验证 */
	public static final int ACTION_SAFE_LOGIN_VERIFY = 1007;
	
	/** 全民托管平台登录 */
	public static final int ACTION_ARK_LOGIN_COMMON = 2001;
	
	
	/**
	 * Stores the UUID on the DataCache singleton, so it is shared through the process and read
	 * back by getLoginUUID; being protected, only subclasses and package code can set it.
	 */
	protected static void setLoginUUID(String loginUUID) {
		DataCache.getInstance().currentLoginUUID = loginUUID;
	}
	
	public static String getLoginUUID() {
		return DataCache.getInstance().currentLoginUUID;
	}

	/**
	 * Shared between reprocessing, which fills it for some actions, and the request listener,
	 * which copies it out. The listener touches it only while holding the SnailSDK class lock, so
	 * one response's values are not mixed with another's. It stays null for actions that extract
	 * nothing.
	 */
	private static String[] args;
	/**
	 * 根据action做相关处理，并向外提供回调中的参数
	 * 
	 * @param recevierContext
	 * @param action
	 * @param httpSession
	 */
	private static void reprocessing(Context recevierContext, int action,
			HttpSession httpSession) {

		// Reads the body again from the session; reprocessing is called only from the success
		// branch of the listener, so this is the server's reply text.
		String result = (String) httpSession.getResponseData();

		// Each case turns the body into callback arguments or cache updates. The two safe-login
		// cases also narrow result to the inner data JSON, so refreshData below sees the account
		// fields at the top level. Actions without a case, including the 0 used by logout and
		// verify requests, fall to default and pass the raw body on.
		switch (action) {
		case ACTION_LOGIN_SSO:
			String TGT = SSOLoginTGTSession.getTGT(result);
			// For a login the callback receives args[0] as the TGT.
			args = new String[] { TGT };

			break;

		case ACTION_GET_ST:
			String ST = SSOGetSTSession.getST(result);
			args = new String[] { ST };

			break;

		case ACTION_GET_TGT_BY_SID:

			String TGT1 = SSOGetTGTBySidSession.getTGT(result);
			String sessionID = SSOGetTGTBySidSession.getSessionId(httpSession);
			// Two values here: args[0] is the TGT and args[1] is the session id, which is read
			// from the session object rather than the body.
			args = new String[] { TGT1, sessionID };

			break;

		case ACTION_LOGOUT_COMMON:

			// Logout refreshes cached data its own way and is excluded from refreshData below.
			CommonLogoutSession.refreshData(result);
			break;

		case ACTION_GET_RANDOM_REGISTER_NAME:

			String userName = RegisterSquenceSession.getUserName(result);
			// The generated name is kept in DataCache instead of being handed to the callback, so
			// args stays null for this action.
			DataCache.getInstance().randomRegisterName = userName;

			break;
			
		case ACTION_SAFE_LOGIN:
			
			SafeLoginSession.Response response0 = new SafeLoginSession.Response(result);
			// Only the local result changes; the listener still passes the full body it read
			// itself to the callback.
			result = response0.getDataJsonString();
			break;
			
		case ACTION_SAFE_LOGIN_VERIFY:
			
			SafeLoginVerifySession.Response response1 = new SafeLoginVerifySession.Response(result);
			result = response1.getDataJsonString();
			break;
			
		default:
			break;
		}
		// Every action except logout merges whatever sessionId, account, passport, aid, alias or
		// password fields result holds into the cached account.
		if (action != ACTION_LOGOUT_COMMON) {
			refreshData(recevierContext, result);
		}
	}

	/**
	 * 
	 * http请求网络
	 * 
	 * @param context
	 *            http请求需要上下文
	 * @param callback
	 *            回调
	 * @param httpSession
	 *            提供请求参数、url的封装
	 * @param action
	 *            请求类型，区分不同请求时的特定处理（一般为空）
	 */
	protected static void cyrorelHttpRequest(final Context context,
			final Callback callback, final HttpSession httpSession,
			final int action) {
		// Each call creates its own HttpApp, so the listener and settings are not shared between
		// requests; only args is shared.
		HttpApp httpApp = new HttpApp(context);
		httpApp.setDialogUseful(false);
		httpApp.setShowErrorToast(false);
		// Clears leftovers from an earlier response before the new request starts, under the same
		// lock the listener uses.
		synchronized (SnailSDK.class) {
			args = null;
		}
		httpApp.setOnHttpResultListener(new OnHttpResultListener() {
			@Override
			public void onHttpResult(HttpResult httpResult) {
				String result = null;
				// On success the callback gets isOnSuccess true even when the body reports status
				// fail; in that case the body is replaced by a fixed JSON with msgcode 0 and a
				// message saying the service is accessed too often.
				if (httpResult.isSuccess()) {

					result = (String) httpSession.getResponseData();

					final String[] resultArgs;
					// Running reprocessing and copying args under one lock means resultArgs
					// belongs to this response even if another request completes at the same
					// moment.
					synchronized (SnailSDK.class) {
						args = null;
						reprocessing(context, action, httpSession);
						resultArgs = args;
					}
					// The status check runs after reprocessing, so cache updates from a body whose
					// status is fail have already been applied.
					BaseResponse response = new BaseResponse(result);

					if (response.getStatus().equals("fail")) {
						result = "{\"msgcode\":0,\"message\":\"服务访问过于频繁\"}";
					}

					if (callback != null) {
						callback.onCallback(true, result, resultArgs, null);
					}

				} else {

					// The HTTP response code becomes errorcode in the formatted error;
					// errorMessage is chosen below by the kind of failure and stays null for a
					// kind that is not listed.
					int errorCode = httpSession.getResponseCode();
					String errorMessage = null;

					if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_FAILED) {
						errorMessage = ResUtil
								.getString("error_http_connect_fail");
					} else if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_TIME_OUT) {
						errorMessage = ResUtil
								.getString("error_http_connect_timeout");
					} else if (httpResult.getHttpError() == HttpResult.HttpError.RESPONSE_ERROR) {

						// For a server error with an error stream, a null body gives a generic
						// unknown-error message, and a JSON body with message gives the server's
						// code and message. Code -1 is replaced by a fixed notice that the
						// passport state is abnormal. A JSON body without message, or a body that
						// is not JSON, falls through to the end with the raw body as errormsg.
						if (httpSession.getErrorInputStream() != null) {
							errorMessage = (String) httpSession
									.getResponseData();
							try {
								if (errorMessage == null) {

									if (callback != null) {
										callback.onCallback(
												false,
												null,
												null,
												formatErrorMsg(errorCode + "",
														ResUtil.getString("error_http_connect_unknown")));
									}

									// Returns so that the callback at the end of the method does
									// not fire a second time.
									return;
								}
								JSONObject json = new JSONObject(errorMessage);
								if (json.has("message")) {
									if (callback != null) {

										// getString throws when code is absent; the catch below
										// then lets the raw body go out as errormsg with the HTTP
										// code.
										if (json.getString("code")
												.equals("-1")) {
											callback.onCallback(false, null, null,
													formatErrorMsg("-1",
															"通行证状态异常，请联系客服"));

										} else {
											callback.onCallback(false, null, null,
													formatErrorMsg(json.get("code")
															+ "",
															json.getString("message")));
										}

									}
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// Without an error stream the message is a resource prefix followed by
							// the first extra value of the result.
							errorMessage = ResUtil
									.getString("error_http_connect_return_front")
									+ httpResult.getExtra()[0];
						}
					} else if (httpResult.getHttpError() == HttpResult.HttpError.ERROR) {
						errorMessage = ResUtil
								.getString("error_http_connect_unknown");
					} else if (httpResult.getHttpError() == HttpResult.HttpError.OUT_OF_MEMORY) {
						errorMessage = ResUtil
								.getString("error_http_connect_oom");
					}

					// Reached by every failure not answered above, with the numeric code turned
					// into a string, e.g. 404 becomes errorcode "404".
					if (callback != null) {
						callback.onCallback(false, null, null,
								formatErrorMsg(errorCode + "", errorMessage));
					}
				}

			}
		});

		// Starts the request; its outcome reaches the caller only through the listener set above.
		httpApp.request(httpSession);
	}

	/**
	 * 格式化错误信息
	 * 
	 * @param errorCode
	 * @param errorMessage
	 * @return
	 */
	protected static String formatErrorMsg(String errorCode,
			String errorMessage) {
		// Builds {"errorcode":code,"errormsg":message} with both values as strings, e.g. ("-1",
		// text) gives {"errorcode":"-1","errormsg":text}. A null message makes JSONObject.put drop
		// that key, and the empty string comes back only if building the JSON fails.
		String exceptionMsg = "";
		try {
			JSONObject errorJsonObject = new JSONObject();
			errorJsonObject.put("errorcode", errorCode);
			errorJsonObject.put("errormsg", errorMessage);
			exceptionMsg = errorJsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exceptionMsg;
	}

	/**
	 * 
	 * 格式化错误信息
	 * 
	 * @param errorCode
	 * @return
	 */
	protected static String formatErrorMsg(String errorCode) {

		// The message resource is named after the code without its sign, while errorcode keeps the
		// sign: "-1" looks up error_1 and still reports errorcode "-1". The code must have at
		// least one character for substring(0, 1).
		String tempCode = errorCode;

		if (tempCode.substring(0, 1).equals("-")) {
			tempCode = tempCode.substring(1, tempCode.length());
		}

		String exceptionMsg = "";
		try {
			JSONObject errorJsonObject = new JSONObject();
			errorJsonObject.put("errorcode", errorCode);
			errorJsonObject.put("errormsg",
					ResUtil.getString("error_" + tempCode));
			exceptionMsg = errorJsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exceptionMsg;
	}

	/**
	 * (非后台返回) 前端参数错误 提示信息
	 * 
	 * @param paramName
	 *            错误参数名称
	 * @return
	 */
	protected static String formatErrorMsgIsNull(String paramName) {

		String exceptionMsg = "";
		try {
			JSONObject errorJsonObject = new JSONObject();
			// Argument errors found before sending use the fixed code -10001, and the message is
			// the parameter name followed by the error_10001 text, e.g. "tgt" plus that text.
			errorJsonObject.put("errorcode", "-10001");
			errorJsonObject.put("errormsg", paramName
					+ ResUtil.getString("error_10001"));
			exceptionMsg = errorJsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exceptionMsg;
	}

	/**
	 * 将服务器返回session数据封装到本地
	 * 
	 * @param context
	 * 
	 * @param result
	 */
	private static void refreshData(Context context, String result) {
		// A body that is not JSON is caught and ignored, leaving the cache as far as it had been
		// updated.
		try {
			// An empty result changes nothing; otherwise a missing cached account is created first
			// so the writes below have a target.
			if (!TextUtils.isEmpty(result)) {
				if (DataCache.getInstance().account == null) {
					DataCache.getInstance().account = new Account();
				}

				JSONObject json = new JSONObject(result);

				// Empty sessionId values are ignored, so a response without one keeps the current
				// session.
				if (json.has("sessionId")
						&& !json.getString("sessionId").equals("")) {
					DataCache.getInstance().account.sessionId = json
							.getString("sessionId");
				}
				if (json.has("account")) {
					// An empty account or passport returns early, which also skips the
					// AccountManager.setAccount call at the end, so a sessionId written just above
					// stays only in DataCache.
					if (TextUtils.isEmpty(json.getString("account"))) {
						return;
					}
					DataCache.getInstance().account.account = json
							.getString("account");
				}
				// passport goes into the same account field after account, so passport wins when
				// both are present; in the same way aliasName wins over alias and password over
				// passwd.
				if (json.has("passport")) {
					if (TextUtils.isEmpty(json.getString("passport"))) {
						return;
					}
					DataCache.getInstance().account.account = json
							.getString("passport");
				}
				if (json.has("aid")) {
					DataCache.getInstance().account.aid = json.getInt("aid");
				}
				if (json.has("alias")) {
					DataCache.getInstance().account.alias = json
							.getString("alias");
				}
				if (json.has("aliasName")) {
					DataCache.getInstance().account.alias = json
							.getString("aliasName");
				}
				if (json.has("passwd")) {
					DataCache.getInstance().account.pwd = json
							.getString("passwd");
				}
				if (json.has("password")) {
					DataCache.getInstance().account.pwd = json
							.getString("password");
				}

				// Writes the merged cached account through AccountManager, which getSessionID and
				// setSessionID read.
				AccountManager.setAccount(DataCache.getInstance().account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回调接口
	 * 
	 */
	public static interface Callback {
		/**
		 * 回调方法
		 * 
		 * @param isOnSuccess
		 *            是否成功
		 * @param result
		 *            回调json
		 */
		public void onCallback(boolean isOnSuccess, String result,
				String[] args, String errorMsg);
	}

	/**
	 * 是否开启Log
	 * 
	 * @param isOpen
	 *            true(开启)、false(关闭)
	 */
	public static void setLogOpen(boolean isOpen) {
		// This line is logged under the old level, before the change below takes effect.
		LogUtil.d(TAG, "setLogOpen(" + isOpen + ");");

		if (isOpen) {
			LogUtil.LEVEL = 1;
		} else {
			LogUtil.LEVEL = 6;
		}
	}

	/**
	 * 是否使用沙箱（同时设置是否忽略SSL证书）
	 * 
	 * @param isUse
	 *            true为使用沙箱环境，false不使用
	 */
	public static void setSandBox(boolean isUse) {
		LogUtil.d(TAG, "setSandBox(" + isUse + ");");
		// The flag is read by initHostParams, so it takes effect the next time initContext runs,
		// which the init and request methods do.
		DataCache.getInstance().isSandbox = isUse;
		// Turning the sandbox on or off sets isIgnoreSSL to the same value; call setIgnoreSSL
		// afterwards to choose it separately.
		setIgnoreSSL(isUse);
	}

	/**
	 * 是否忽略SSL证书（HTTPS的）
	 * 
	 * @param isUse
	 *            true为使用忽略SSL证书，false不使用
	 */
	public static void setIgnoreSSL(boolean isUse) {
		LogUtil.d(TAG, "setIgnoreSSL(" + isUse + ");");
		// Only stored in DataCache; this class does not read it again.
		DataCache.getInstance().isIgnoreSSL = isUse;
	}

	/**
	 * 初始化SDK数据
	 * 
	 * @param context
	 *            上下文
	 * @param accessID
	 *            商户应用ID
	 * @param accessPWD
	 *            商户应用密码
	 * @param accessType
	 *            应用类型
	 * @param accessKey
	 *            认证密钥
	 */
	@Deprecated
	public static void initData(Context context, String accessID,
			String accessPWD, String accessType, String accessKey,
			String gameID, String channelID, String smsLoginType) {

		// Does what InitParams does and also stores gameId, smsLoginType and channelId; a null
		// context leaves everything unchanged.
		if (initContext(context)) {
			ImportParams importParams = new ImportParams();
			DataCache.getInstance().importParams = importParams;
			DataCache.getInstance().sdkType = SDK_DOMESTIC;
			DataCache.getInstance().importParams.gameId = gameID;

			DataCache.getInstance().importParams.accessId = accessID;
			DataCache.getInstance().importParams.accessPasswd = accessPWD;
			DataCache.getInstance().importParams.accessType = accessType;
			DataCache.getInstance().importParams.seed = accessKey;
			DataCache.getInstance().importParams.smsLoginType = smsLoginType;
			DataCache.getInstance().importParams.channelId = channelID;
			DataCache.getInstance().account = new Account();
			AccountManager.initAccountManager(context);
		}
	}

	/**
	 * 初始化SDK数据上下文
	 * 
	 * @param context
	 *            上下文
	 */
	public static Boolean initContext(Context context) {

		// Returning false makes each caller in these classes skip its work silently, without
		// calling the callback.
		if (context == null) {
			LogUtil.d(TAG, "initContext--context is null");
			return false;
		} else {
			LogUtil.d(TAG, "initContext--context is " + context);
			// Hosts are rebuilt on every successful call, so the sandbox flag and sdkType in
			// effect at that moment decide them.
			MyEngine.getEngine().setContext(context);

			initHostParams();
			return true;
		}
	}

	/**
	 * 初始化host配置参数
	 */
	private static void initHostParams() {

		// Each host is read from a string resource named by environment and host, and a built-in
		// default is used when the lookup throws, e.g. a build without albedex_official_hostsso
		// gets the built-in SSO host.
		HostParams hostParams = new HostParams();

		if (DataCache.getInstance().isSandbox) {

			try {
				hostParams.hostBusiness = ResUtil
						.getString("albedex_sandbox_hostbusiness");
			} catch (Exception e) {
				hostParams.hostBusiness = "http://business.api.sandbox.example";
			}
			try {
				hostParams.hostSSO = ResUtil
						.getString("albedex_sandbox_hostsso");
			} catch (Exception e) {
				hostParams.hostSSO = "https://192.168.1.128";
			}
			try {
				hostParams.hostSecurity = ResUtil
						.getString("albedex_sandbox_hostsecurity");
			} catch (Exception e) {
				hostParams.hostSecurity = "http://security.sandbox.example";
			}
			try {
				hostParams.hostSMS = ResUtil
						.getString("albedex_sandbox_hostsms");
			} catch (Exception e) {
				hostParams.hostSMS = "http://203.0.113.36";
			}
			try {
				hostParams.hostRegister = ResUtil
						.getString("albedex_sandbox_hostregister");
			} catch (Exception e) {
				hostParams.hostRegister = "http://business.api.sandbox.example";
			}
			try {
				hostParams.hostImprest = ResUtil
						.getString("albedex_sandbox_hostimprest");
			} catch (Exception e) {
				hostParams.hostImprest = "http://payment.api.sandbox.example";
			}
			try {
				hostParams.hostHttps = ResUtil
						.getString("albedex_sandbox_hosthttps");
			} catch (Exception e) {
				hostParams.hostHttps = "http://https.api.sandbox.example";
			}
			try {
				hostParams.hostSafe = ResUtil
						.getString("albedex_sandbox_hostsafe");
			} catch (Exception e) {
				hostParams.hostSafe = "http://10.206.2.253:8600";
			}
			try {
				hostParams.hostARK = ResUtil
						.getString("albedex_sandbox_hostark");
			} catch (Exception e) {
				// The ARK default depends on sdkType; for any other value hostARK keeps what the
				// new HostParams holds. InitParams assigns sdkType only after initContext, so the
				// first build reads the sdkType set earlier.
				switch (DataCache.getInstance().sdkType) {
				case SDK_DOMESTIC:
					hostParams.hostARK = "http://10.110.34.5:82";
					break;
				case SDK_OVERSEAS:
					hostParams.hostARK = "http://10.110.34.75:82";
					break;
				}
			}

		} else {

			try {
				hostParams.hostBusiness = ResUtil
						.getString("albedex_official_hostbusiness");
			} catch (Exception e) {
				hostParams.hostBusiness = "http://passport.api.example";
			}
			try {
				hostParams.hostSSO = ResUtil
						.getString("albedex_official_hostsso");
			} catch (Exception e) {
				hostParams.hostSSO = "https://sso.example";
			}
			try {
				hostParams.hostSecurity = ResUtil
						.getString("albedex_official_hostsecurity");
			} catch (Exception e) {
				hostParams.hostSecurity = "http://security.example";
			}
			try {
				hostParams.hostSMS = ResUtil
						.getString("albedex_official_hostsms");
			} catch (Exception e) {
				hostParams.hostSMS = "http://passport.api.example";
			}
			try {
				hostParams.hostRegister = ResUtil
						.getString("albedex_official_hostregister");
			} catch (Exception e) {
				hostParams.hostRegister = "http://register.api.example";
			}
			try {
				hostParams.hostImprest = ResUtil
						.getString("albedex_official_hostimprest");
			} catch (Exception e) {
				hostParams.hostImprest = "http://imprest.api.example";
			}
			try {
				hostParams.hostHttps = ResUtil
						.getString("albedex_official_hosthttps");
			} catch (Exception e) {
				hostParams.hostHttps = "http://imprest.api.example";
			}
			try {
				hostParams.hostSafe = ResUtil
						.getString("albedex_official_hostsafe");
			} catch (Exception e) {
				hostParams.hostSafe = "http://cloud.api.example";
			}
			try {
				hostParams.hostARK = ResUtil
						.getString("albedex_official_hostark");
			} catch (Exception e) {
				switch (DataCache.getInstance().sdkType) {
				case SDK_DOMESTIC:
					hostParams.hostARK = "http://10.110.34.5:82";
					break;
				case SDK_OVERSEAS:
					hostParams.hostARK = "http://10.110.34.7:82";
					break;
				}
			}
		}

		// The host set is replaced as a whole object rather than field by field.
		DataCache.getInstance().hostParams = hostParams;
	}

	/**
	 * 外部设置sessionID
	 * 
	 * @param sessionID
	 *            需要设置的sessionID
	 */
	public static void setSessionID(String sessionID) {
		LogUtil.d(TAG, "setSessionID();");
		// Needs a current account from AccountManager; without one the id is dropped and only a
		// log line is written.
		if (AccountManager.getCurrentAccount() == null) {
			LogUtil.d(TAG, "setSessionID-error:did not intSDK");
		} else {
			Account tmpAccount = AccountManager.getCurrentAccount();
			tmpAccount.setSessionId(sessionID);

			// Writes the changed account back so AccountManager keeps the new id.
			AccountManager.setAccount(tmpAccount);
		}
	}

	/**
	 * 获取SDK的SessionID
	 * 
	 * @return sessionID
	 */
	public static String getSessionID() {
		if (AccountManager.getCurrentAccount() == null) {
			LogUtil.d(TAG, "getSessionID-error:did not intSDK");
			// Returns an empty string, not null, when there is no current account.
			return "";
		} else {
			LogUtil.d(TAG, "getSessionID");
			return AccountManager.getCurrentAccount().getSessionId();
		}

	}

	/**
	 * 初始化SDK数据，此方法要在登录、充值方法之前调用
	 * 
	 * @param accessID
	 *            商户应用ID
	 * @param accessPWD
	 *            商户应用密码
	 * @param accessType
	 *            应用类型
	 * @param accessKey
	 *            认证密钥
	 */
	public static void InitParams(Context context, String accessID,
			String accessPWD, String accessType, String accessKey) {

		// Replaces importParams and account with new objects, so values from earlier add* calls or
		// an earlier login are discarded; call the add* setters after this.
		if (initContext(context)) {
			ImportParams importParams = new ImportParams();

			importParams.accessId = accessID;
			importParams.accessPasswd = accessPWD;
			importParams.accessType = accessType;
			importParams.seed = accessKey;

			DataCache.getInstance().importParams = importParams;
			DataCache.getInstance().sdkType = SDK_DOMESTIC;
			DataCache.getInstance().account = new Account();
			AccountManager.initAccountManager(context);
		}

	}

	/**
	 * 开发者提供参数：游戏ID
	 * 
	 * @param gameID
	 */
	public static void addGameId(String gameID) {
		LogUtil.d(TAG, "SnailSDK.addGameId(" + gameID + ");");
		// Requires InitParams or initData first, since importParams is dereferenced directly.
		DataCache.getInstance().importParams.gameId = gameID;
	}

	/**
	 * 开发者提供参数：区域ID
	 * 
	 * @param areaId
	 */
	public static void addAreaId(String areaId) {
		LogUtil.d(TAG, "SnailSDK.addAreaId(" + areaId + ");");
		DataCache.getInstance().importParams.areaId = areaId;
	}

	/**
	 * 开发者提供参数：服务器ID
	 * 
	 * @param serverId
	 */
	public static void addServerId(String serverId) {
		LogUtil.d(TAG, "SnailSDK.addServerId(" + serverId + ");");
		DataCache.getInstance().importParams.serverId = serverId;
	}

	/**
	 * 开发者提供参数：游戏角色名称
	 * 
	 * @param gameRoleName
	 */
	public static void addGameRoleName(String gameRoleName) {
		LogUtil.d(TAG, "SnailSDK.addGameRoleName(" + gameRoleName + ");");
		DataCache.getInstance().importParams.gameRoleName = gameRoleName;
	}

	/**
	 * 开发者提供参数：游戏名称
	 * 
	 * @param gameName
	 */
	public static void addGameName(String gameName) {
		LogUtil.d(TAG, "SnailSDK.addGameName(" + gameName + ");");
		DataCache.getInstance().importParams.gameName = gameName;
	}

	/**
	 * 开发者提供参数：服务器名称
	 * 
	 * @param serverName
	 */
	public static void addServerName(String serverName) {
		LogUtil.d(TAG, "SnailSDK.addServerName(" + serverName + ");");
		DataCache.getInstance().importParams.serverName = serverName;
	}

	/**
	 * 开发者提供参数：渠道pid
	 * 
	 * @param pid
	 */
	public static void addPid(String pid) {
		LogUtil.d(TAG, "SnailSDK.addPid(" + pid + ");");
		DataCache.getInstance().importParams.pid = pid;
	}

	/**
	 * 开发者提供参数：渠道id
	 * 
	 * @param channelId
	 */
	public static void addChannelId(String channelId) {
		LogUtil.d(TAG, "SnailSDK.addChannelId(" + channelId + ");");
		// initData also sets channelId; whichever call runs last wins.
		DataCache.getInstance().importParams.channelId = channelId;
	}
	
	
	/**
	 * 开发者提供参数：短信登陆入口类型
	 * @param smsLoginType
	 * 
	 */
	public static void  addSMSLoginType(String smsLoginType){
		LogUtil.d(TAG, "SnailSDK.addSMSLoginType(" + smsLoginType + ");");
		// initData also sets smsLoginType; the later call wins.
		DataCache.getInstance().importParams.smsLoginType = smsLoginType;
	}
	
	
	
	/**
	 * 开发者提供参数：普通注册入口类型
	 * @param commonRegisterType
	 * 
	 */
	public static void  addCommonRegisterType(String commonRegisterType){
		LogUtil.d(TAG, "SnailSDK.addCommonRegisterType(" + commonRegisterType + ");");
		DataCache.getInstance().importParams.commonRegisterType= commonRegisterType;
	}
	
	

	/**
	 * 开发者提供参数：一键注册类型
	 * @param oneKeyRegisterType
	 * 
	 */
	public static void  addOneKeyRegisterType(String oneKeyRegisterType){
		LogUtil.d(TAG, "SnailSDK.addOneKeyRegisterType(" + oneKeyRegisterType + ");");
		DataCache.getInstance().importParams.oneKeyRegisterType= oneKeyRegisterType;
	}
	
	

}
