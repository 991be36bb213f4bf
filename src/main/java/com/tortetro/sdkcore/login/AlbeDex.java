/*
 * Base for login flows; it turns a login server response into stored session data or a failure
 * report. parseLoginResult reads msgcode. On success with a session id, it persists account state
 * through SharedWriter and passes the session and the caller's listener to SdkServerUtil.login.
 * Otherwise it clears stored login data through SharedDeleter and reports through
 * failAndEndToLogin. The context is taken from the SnailData singleton at construction, so
 * subclasses see whatever context it holds then.
 */
package com.tortetro.sdkcore.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.aas.logic.SnailLog;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedDeleter;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.login.uplink.UplinkLoginRequest;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.PhoneUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.SnailSDK;
import com.albedex.utils.CommonUtil;

import org.json.JSONObject;

public abstract class AlbeDex {
	
	protected String TAG = AlbeDex.class.getSimpleName();
	protected Context context;
	
	protected AlbeDex() {
		context = SnailData.getInstance().getContext();
	}

	protected void parseLoginResult(Activity activity, String sLoginResult, boolean isOneKeyLogin,
			boolean isImsilogin, String phoneNum, String password, boolean isFromRandomReg, LoginCallbackListener listener) {

		LogUtil.d(TAG, "parseLoginResult");
		try {
			JSONObject loginResult = new JSONObject(sLoginResult);
			int msgCode = loginResult.getInt("msgcode");

			SharedWriter sharedWriter = new SharedWriter();
			// A msgcode of 1 with an empty sessionId still counts as a failure and is reported as
			// -11.
			if (msgCode == 1) {
				String session_id = loginResult.getString("sessionId");
				if (!TextUtils.isEmpty(session_id)) {
					String uid = loginResult.getString("aid");
					String account = loginResult.getString("account");
					String alias = loginResult.getString("alias");

					sharedWriter.saveAlias(alias);
					sharedWriter.saveAccount(account);
					
					// The account-list entry uses the number the user typed first, then the alias,
					// then the server's account name.
					if (!TextUtils.isEmpty(phoneNum)) {
						sharedWriter.saveAccountArray(phoneNum, password, isFromRandomReg);
					}else if(!TextUtils.isEmpty(alias)){
						sharedWriter.saveAccountArray(alias, password, isFromRandomReg);
					} else {
						sharedWriter.saveAccountArray(account, password, isFromRandomReg);
					}				
	
					sharedWriter.saveAid(uid);
					// The password is kept only when the typed value matches the account or alias,
					// ignoring case. The account-login flag is set only when it matches the
					// account itself.
					if ((phoneNum.equalsIgnoreCase(account) || phoneNum.equalsIgnoreCase(alias)) && !TextUtils.isEmpty(password)) {
						sharedWriter.savePassword(password);
					}
					
					if (phoneNum.equalsIgnoreCase(account)) {
						sharedWriter.saveBoolAccountLogin(true);
					} else {
						sharedWriter.saveBoolAccountLogin(false);
					}
					
					sharedWriter.saveBoolFromRandomReg(isFromRandomReg);
					sharedWriter.saveBoolIsOneKey(isOneKeyLogin);
					if (CommonUtil.isValidEmail(phoneNum)) {
						sharedWriter.saveBoolAcIsEmail(true);
					} else {
						sharedWriter.saveBoolAcIsEmail(false);
					}
					
					// For one-key login, the SIM info is saved once each time ResponseData's flag
					// is set, and then the flag is reset. Other logins erase any saved SIM info.
					if (isOneKeyLogin) {
						ResponseData responseData = ResponseData.getInstance();
						if(responseData.getNeedSaveSimCard())
						{
							sharedWriter.saveLastSimCardInfo(PhoneUtil.getSimCardInfo(context));
							responseData.setNeedSaveSimCard(false);
						}
					} else {
						SharedDeleter sharedDeleter = new SharedDeleter();
						sharedDeleter.clearLastSimCardInfo();
					}
					sharedWriter.saveUuid(SnailSDK.getLoginUUID());
					if (isImsilogin) {
						sharedWriter.saveBoolImsiLogin(true);
					} else {
						sharedWriter.saveBoolImsiLogin(false);
						SharedDeleter sharedDeleter = new SharedDeleter();
						sharedDeleter.clearPhoneNumForImsiLogin();
					}
					
					SdkServerUtil.login(uid, SnailData.getInstance().getAppId(), session_id, listener);
				} else {
					SharedDeleter sharedDeleter = new SharedDeleter();
					sharedDeleter.clearLoginData();
					failAndEndToLogin("登录失败",
							-11, isOneKeyLogin,
							listener, sLoginResult);
				}
			} else if (msgCode == 10016) {
				// For code 10016, IMSI login starts an uplink state query; for other logins this
				// branch neither clears data nor calls the listener.
				if (isImsilogin) {
					new UplinkLoginRequest().queryState(activity, listener);
				}
			} else {
				SharedDeleter sharedDeleter = new SharedDeleter();
				sharedDeleter.clearLoginData();
			
				// Each known code maps to its own return code, and any other code falls back to
				// -11.
				switch (msgCode) {
				case 13104:
					failAndEndToLogin("密码不正确",
							-14, isOneKeyLogin,
							listener, sLoginResult);
					break;
					
				case 13106:
					failAndEndToLogin("账号已冻结",
							-12, isOneKeyLogin,
							listener, sLoginResult);
					break;
					
				case 13105:
					failAndEndToLogin("账号被锁定",
							-13, isOneKeyLogin,
							listener, sLoginResult);
					break;
					
				case 13101:
					failAndEndToLogin("账号信息不存在",
							-22, isOneKeyLogin,
							listener, sLoginResult);
					break;
					
				case 13108:
					failAndEndToLogin("快速登录状态已过期，请于账号登录后再使用",
							-19, isOneKeyLogin,
							listener, sLoginResult);
					break;
					
				default:
					failAndEndToLogin("登录失败",
							-11, isOneKeyLogin,
							listener, sLoginResult);
					break;
				}
			}

		} catch (Exception e) {
			// Any parse error, including a missing key, lands here and is reported as -7.
			SnailLog.collectOnCatchError(context, e, sLoginResult);
			e.printStackTrace();
			failAndEndToLogin("服务器返回数据异常"+ SnailUtil.appendCode(115),
					-7, isOneKeyLogin,
					listener, sLoginResult);
		}
	}
	
	protected void failAndEndToLogin(String msg, int returnCode,
			boolean isOneKeyLogin, LoginCallbackListener listener,
			String result) {

		SnailLog.collectOnLoginFaild(context, "errorDes = " + msg, "result = "
				+ result);
		SnailUtil.showToast(msg);

		// The first argument to end is 0 for one-key login and 1 otherwise, with the return code
		// second. A null listener still gets the log and the toast.
		if (isOneKeyLogin) {
			if (listener != null) {
				listener.end(0, returnCode);
			}
		} else {
			if (listener != null) {
				listener.end(1, returnCode);
			}
		}
	}
}
