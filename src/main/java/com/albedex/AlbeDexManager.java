/*
 * Static entry points for account operations: login and logout, SMS and email codes, binding and
 * changing phone and email, password change and reset, one-key and carrier login, identity checks,
 * activation and invitations. Each method validates its arguments and builds one session object,
 * which it hands to the inherited cyrorelHttpRequest together with the context and callback. Input
 * errors come back at once through callback.onCallback(false, null, null, message), with the
 * message built by formatErrorMsgIsNull for an empty field or formatErrorMsg for a code; the
 * callback may be null and is checked before every use. Methods that need a signed-in user first
 * test CommonUtil.isAlbeDex() and, when it is false, reload DataCache.getInstance().account from
 * AccountManager and test again. DataCache is the shared state: the current account, importParams
 * and the sandbox flag are read from it, and one oneKeyLogin overload writes aid back into it.
 */
package com.albedex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpSession;
import com.cyrorel.os.MyEngine;
import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.snail.ActiveQuerySession;
import com.albedex.session.snail.ActiveSession;
import com.albedex.session.snail.BindAccountSession;
import com.albedex.session.snail.BindEmailChangeCheckCodeSession;
import com.albedex.session.snail.BindEmailChangeSendNewSession;
import com.albedex.session.snail.BindEmailChangeSendOldSession;
import com.albedex.session.snail.BindEmailChangeSession;
import com.albedex.session.snail.BindEmailSendSession;
import com.albedex.session.snail.BindEmailSession;
import com.albedex.session.snail.BindMobileAliaseUpdatePwdSession;
import com.albedex.session.snail.BindMobileChangeCheckCodeSession;
import com.albedex.session.snail.BindMobileChangeSendNewSession;
import com.albedex.session.snail.BindMobileChangeSendOldSession;
import com.albedex.session.snail.BindMobileChangeSession;
import com.albedex.session.snail.BindMobileSendSession;
import com.albedex.session.snail.BindMobileSession;
import com.albedex.session.snail.CertificationOpenSession;
import com.albedex.session.snail.CertificationQuerySession;
import com.albedex.session.snail.CertificationUpdateSession;
import com.albedex.session.snail.CommonLoginSession;
import com.albedex.session.snail.CommonLogoutSession;
import com.albedex.session.snail.EPSQuerySession;
import com.albedex.session.snail.EPSUpdateSession;
import com.albedex.session.snail.ForgetPwdQueryEmailSession;
import com.albedex.session.snail.ForgetPwdQueryMobileSession;
import com.albedex.session.snail.ForgetPwdResetEmailSession;
import com.albedex.session.snail.ForgetPwdResetMobileSession;
import com.albedex.session.snail.ForgetPwdSendEmailSession;
import com.albedex.session.snail.ForgetPwdSendMobileSession;
import com.albedex.session.snail.IMSILoginSession;
import com.albedex.session.snail.IMSIQuerySession;
import com.albedex.session.snail.ModifyPwdByOldCodeSession;
import com.albedex.session.snail.OneKeyLoginPreSession;
import com.albedex.session.snail.OneKeyLoginQuerySession;
import com.albedex.session.snail.OneKeyLoginSession;
import com.albedex.session.snail.RecommendFriendsGetPhoneSession;
import com.albedex.session.snail.RecommendFriendsSendPhoneSession;
import com.albedex.session.snail.RequestBindInfoBySidSession;
import com.albedex.session.snail.RequestBindInfoSession;
import com.albedex.session.snail.RequestSMSLoginSession;
import com.albedex.session.snail.SMSLoginSession;
import com.albedex.session.snail.SSOGetTGTBySidSession;
import com.albedex.session.snail.SafeLoginSession;
import com.albedex.session.snail.SafeLoginVerifySession;
import com.albedex.session.snail.WTLoginSession;
import com.albedex.utils.AccountCheck;
import com.albedex.utils.BillingConfiguration;
import com.albedex.utils.CommonUtil;

import java.util.List;

/**
 * Adds no fields of its own, so all state read or written here lives in the DataCache singleton;
 * initContext, formatErrorMsg, formatErrorMsgIsNull, setLoginUUID and cyrorelHttpRequest are
 * called unqualified and come from SnailSDK.
 */
public class AlbeDexManager extends SnailSDK {

	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 登出
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void logout(Context context, Callback callback){
		
		// logout: when initContext fails, the method returns without calling the callback, so the
		// caller gets no answer in that case. Every method that opens with this check behaves the
		// same way.
		if (!initContext(context)) {return;} // 1.初始化
		
		// If isAlbeDex() is false, the cached account is replaced by
		// AccountManager.getCurrentAccount() and the test runs a second time; only a second false
		// ends the call with -10000. The reload has to happen before account.account is read
		// below.
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
								 
		// The account name of the cached account seeds CommonUtil.getUUID, the same derivation
		// login applies to the name typed by the user.
		String UID = DataCache.getInstance().account.account; // 3.获取UUID
		String uuid = CommonUtil.getUUID(UID);
		
		HttpSession commonLogoutSession = new CommonLogoutSession(uuid); // 4.生成Session
		
		// 1001 is passed as the last argument here, where most requests in this class pass 0; the
		// value goes to cyrorelHttpRequest unchanged.
		cyrorelHttpRequest(context, callback, commonLogoutSession, 1001); // 5.发送HTTP请求
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 登陆接口
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void login(Context context, String account, String pwd, Callback callback){
		
		// login: the account is checked before the password, so when both are empty only the
		// account message is reported. The UUID comes from the account name as given, not from any
		// cached account.
		if (!initContext(context)) {return;	} // 1.初始化
		
		if(TextUtils.isEmpty(account)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(pwd)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; } // 2.判断参数
		
		// No request is built until both fields pass, so an empty field never reaches the network.
		String uuid = CommonUtil.getUUID(account);  // 3.获取UUID
		
		HttpSession commonLoginSession = new CommonLoginSession(account, pwd, uuid); // 4.生成Session
		
		cyrorelHttpRequest(context, callback, commonLoginSession, 0); // 5.发送HTTP请求

	}
	
	
	/**
	 * Same flow as the plain login, with isPWDMD5 passed into CommonLoginSession; this method does
	 * not read the flag itself, so what it changes is decided by that session class.
	 */
	public static void login(Context context, String account, String pwd, Boolean isPWDMD5, Callback callback){
		
		if (!initContext(context)) {return;	} // 1.初始化
		
		if(TextUtils.isEmpty(account)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(pwd)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; } // 3.判断密码
				
		String uuid = CommonUtil.getUUID(account);  // 5.获取UUID
		
		HttpSession commonLoginSession = new CommonLoginSession(account, pwd, uuid, isPWDMD5); // 6.生成Session
		
		cyrorelHttpRequest(context, callback, commonLoginSession, 0); // 7.发送HTTP请求
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// SSO
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void getTGTBySessionId(Context context, Callback callback){
		
		// getTGTBySessionId requires a current account through the isAlbeDex test and reload, yet
		// derives its UUID from getUUID(null) rather than from that account.
		if (!initContext(context)) {return;} // 1.初始化
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
		
		String uuid = CommonUtil.getUUID(null); // 3.获取UUID
		
		HttpSession ssoGetTGTBySidSession = new SSOGetTGTBySidSession(uuid); // 4.生成Session
		
		// 1004 is passed as the last argument, unlike the 0 used by most methods here.
		cyrorelHttpRequest(context, callback, ssoGetTGTBySidSession, 1004); // 5.发送HTTP请求

	}

	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 短信登陆
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void loginBySMS(final Context context, String mobileNo, String smsCode, String ifRegister, String extendValue, final Callback callback){
		
		// loginBySMS: the empty phone check, the empty code check and then the format check run in
		// that order, so a malformed number with an empty code reports the empty code rather than
		// -10002. ifRegister and extendValue are passed through without any check.
		if (!initContext(context)) {return;} // 1.初始化
		
		if(TextUtils.isEmpty(mobileNo)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; }		 // 2.判断参数
		
		if(TextUtils.isEmpty(smsCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } // 2.判断参数
  										 
		if(!CommonUtil.isValidMobile(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }      // 3.判断手机号是否合法
  										
	    // With no account name available for an SMS login, the phone number seeds the UUID.
	    String uuid = CommonUtil.getUUID(mobileNo);  // 4.获取UUID

	    HttpSession smsLoginSession = new SMSLoginSession(mobileNo, smsCode, uuid, ifRegister, extendValue); // 5.生成Session

	    cyrorelHttpRequest(context, callback, smsLoginSession, 0); // 6.发送HTTP请求
	}
	
    /**
     * Sends only the number to RequestSMSLoginSession; unlike loginBySMS it computes no UUID and
     * needs no code.
     */
    public static void requestSMSForLogin(final Context context, String mobileNo, final Callback callback){

		if (!initContext(context)) { return; } // 1.初始化
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
										 									  													
		// isValidMobile is only reached for a non-empty number, and a rejected number is reported
		// as -10002.
		if(!CommonUtil.isValidMobile(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }      // 3.判断手机号是否合法
													 											  
		HttpSession requestSMSLoginSession = new RequestSMSLoginSession(mobileNo); // 4.生成Session

		cyrorelHttpRequest(context, callback, requestSMSLoginSession , 0); // 5.发送HTTP请求

	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
    // 绑定相关接口
	////////////////////////////////////////////////////////////////////////////////////////////
	
    public static void requestBindInfoForRetrievePwd(final Context context, final Callback callback){

		// requestBindInfoForRetrievePwd: needs a current account; the cached account name is
		// turned into a UUID, and only that UUID goes into RequestBindInfoBySidSession.
		if (!initContext(context)) {return;	} // 1.初始化
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
		
		// Reading account.account is only reached after the isAlbeDex test has passed, once
		// directly or once after the reload.
		String aliase = DataCache.getInstance().account.account; // 2.获取账号别名
  		String uuid = CommonUtil.getUUID(aliase); // 3.生成UUID				
  														
		HttpSession requestBindInfoBySidSession = new RequestBindInfoBySidSession(uuid); // 5.生成Session
		
		cyrorelHttpRequest(context, callback, requestBindInfoBySidSession , 0); // 6.发送HTTP请求
	}
	
    /**
     * requestBindInfo: same account requirement as requestBindInfoForRetrievePwd, but the session
     * is built without arguments and no UUID is computed.
     */
    public static void requestBindInfo(final Context context, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}

  														
		HttpSession requestBindInfoSession = new RequestBindInfoSession(); // 5.生成Session
		
		cyrorelHttpRequest(context, callback, requestBindInfoSession , 0); // 6.发送HTTP请求
	}

	////////////////////////////////////////////////////////////////////////////////////////////////		
    // 绑定相关接口（手机号）
	////////////////////////////////////////////////////////////////////////////////////////////
	
    public static void bindPhoneBySMS(final Context context, String mobileNo, String smsCode, final Callback callback){

		// bindPhoneBySMS reads account.account from DataCache without the isAlbeDex reload used in
		// requestSMSForBindPhone, so the account must already be in the cache when this is called.
		if (!initContext(context)) {return;	} // 1.初始化
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
		
		if(TextUtils.isEmpty(smsCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } // 2.判断参数
										 									  													
		if(!CommonUtil.isValidMobile(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }      // 3.判断手机号是否合法										  

		// The UUID is derived from the account name, matching requestSMSForBindPhone, so the code
		// request and the bind carry the same identifier while the account stays the same.
		String aliase = DataCache.getInstance().account.account; // 4.获取账号别名													
  		String uuid = CommonUtil.getUUID(aliase); // 4.生成UUID					
  														
		HttpSession bindMobileSession = new BindMobileSession(mobileNo, smsCode, uuid); // 5.生成Session
		
		cyrorelHttpRequest(context, callback, bindMobileSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * requestSMSForBindPhone: the phone checks run before the account check, so an invalid number
     * is reported even when no user is signed in.
     */
    public static void requestSMSForBindPhone(final Context context, String mobile, final Callback callback){
    	
		if (!initContext(context)) { return; } // 1.初始化
		
		if(TextUtils.isEmpty(mobile)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
										 									  													
		if(!CommonUtil.isValidMobile(mobile)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }      // 3.判断手机号是否合法
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
													 											  
		// The UUID comes from the cached account name, not from the phone being bound.
		String aliase = DataCache.getInstance().account.account; // 4.获取账号别名													
  		String uuid = CommonUtil.getUUID(aliase); // 4.生成UUID					
  														
		HttpSession bindMobileSendSession = new BindMobileSendSession (mobile, uuid); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileSendSession , 0); // 6.发送HTTP请求

	}

    /**
     * verifyOldPhoneBySMS: sends the old number and its code with no UUID and no account lookup;
     * the format check runs after both empty checks.
     */
    public static void verifyOldPhoneBySMS(final Context context, String mobileNo, String smsCode, final Callback callback){

		if (!initContext(context)) { return;	} // 1.初始化
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
		
		if(TextUtils.isEmpty(smsCode)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } // 2.判断参数
		
		if(!CommonUtil.isValidMobile(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }      // 3.判断手机号是否合法

		HttpSession bindMobileChangeCheckCodeSession = new BindMobileChangeCheckCodeSession(mobileNo, smsCode); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileChangeCheckCodeSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * requestSMSForVerifyOldPhone: the result flag from initContext is reused for isValidMobile;
     * the method needs no account state and sends only the number.
     */
    public static void requestSMSForVerifyOldPhone(final Context context, final String mobileNo, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化														
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
  																	  													
		result = (Boolean) CommonUtil.isValidMobile(mobileNo);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}
			return;
		} // 3.判断手机号是否合法

		HttpSession bindMobileChangeSendOldSession = new BindMobileChangeSendOldSession(mobileNo); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileChangeSendOldSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * This overload takes authtype from DataCache importParams.smsLoginType, so it sends whatever
     * value was stored there earlier; the four-argument overload lets the caller pass it instead.
     */
    public static void requestSMSForVerifyNewPhone(final Context context, final String mobileNo, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化														
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
  																	  													
		result = (Boolean) CommonUtil.isValidMobile(mobileNo);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}
			return;
		} // 3.判断手机号是否合法

		// smsLoginType is read without a check, so an empty or null value goes into
		// BindMobileChangeSendNewSession as stored.
		String authtype = DataCache.getInstance().importParams.smsLoginType;
		
		HttpSession bindMobileChangeSendNewSession = new BindMobileChangeSendNewSession(mobileNo, authtype); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileChangeSendNewSession , 0); // 6.发送HTTP请求

	}

	
    /**
     * Overload that takes authType from the caller; authType is not checked, so an empty or null
     * value is passed as given.
     */
    public static void requestSMSForVerifyNewPhone(final Context context, final String mobileNo, final String authType, final Callback callback){


		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化														
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
  																	  													
		result = (Boolean) CommonUtil.isValidMobile(mobileNo);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}
			return;
		} // 3.判断手机号是否合法
		
		HttpSession bindMobileChangeSendNewSession = new BindMobileChangeSendNewSession(mobileNo, authType); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileChangeSendNewSession , 0); // 6.发送HTTP请求

	}

	
    /**
     * verifyNewPhoneBySMS: unlike the old-phone step, this one requires a current account through
     * the isAlbeDex test and reload, although only the number and code are put into the session.
     */
    public static void verifyNewPhoneBySMS(final Context context, final String mobileNo, String smsCode, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化														
		
		if(TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		 // 2.判断参数
		
		if(TextUtils.isEmpty(smsCode)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } // 2.判断参数

		result = (Boolean) CommonUtil.isValidMobile(mobileNo);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}
			return;
		} // 3.判断手机号是否合法
		
		// The account test comes after all input checks, so bad input is reported even when no
		// user is signed in.
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}

		HttpSession bindMobileChangeSession = new BindMobileChangeSession(
				mobileNo, smsCode); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileChangeSession, 0); // 6.发送HTTP请求

	}
	
    ////////////////////////////////////////////////////////////////////////////////////////////////		
    // 绑定相关接口（email）
	////////////////////////////////////////////////////////////////////////////////////////////
	
    public static void requestCodeForBindEmail(final Context context, final String email, final Callback callback){

		// requestCodeForBindEmail: the email is checked for emptiness and then format, with -10003
		// on a bad format, before the account test; the UUID comes from the cached account name.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化													  
		
		if(TextUtils.isEmpty(email)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("邮箱地址"));} return; } // 2.判断参数
  																	  													
		// isValidEmail is only reached for a non-empty address.
		result = (Boolean) CommonUtil.isValidEmail(email);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10003"));}
			return;
		} // 3.判断邮箱地址是否合法													 											  
  												
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
		
		String aliase = DataCache.getInstance().account.account; // 2.获取账号别名
  		String uuid = CommonUtil.getUUID(aliase); // 3.生成UUID				
  														
		HttpSession bindEmailSendSession = new BindEmailSendSession(email, uuid); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailSendSession , 0); // 6.发送HTTP请求

	}

    
    /**
     * verifyEmailByCode: follows requestCodeForBindEmail with the received emailCode added; both
     * derive the UUID from the same cached account, so the code request and the verification carry
     * matching identifiers while the account stays the same.
     */
    public static void verifyEmailByCode(final Context context, final String email, String emailCode, final Callback callback){

		boolean result = initContext(context);
		if (result == false) { return; } // 1.初始化													 											  
		
		if(TextUtils.isEmpty(email)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("邮箱地址"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(emailCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } // 2.判断参数

		result = (Boolean) CommonUtil.isValidEmail(email);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10003"));}
			return;
		} // 3.判断邮箱地址是否合法
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
		
		String aliase = DataCache.getInstance().account.account; // 2.获取账号别名
  		String uuid = CommonUtil.getUUID(aliase); // 3.生成UUID
														
		HttpSession bindEmailSession = new BindEmailSession(email, emailCode, uuid); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailSession , 0); // 6.发送HTTP请求

	}
	
	
    /**
     * requestCodeForVerifyOldEmail: the account alias comes from the caller, and none of the
     * email-change steps read DataCache.
     */
    public static void requestCodeForVerifyOldEmail(final Context context, final String aliase, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
														 											  
		HttpSession bindEmailChangeSendOldSession = new BindEmailChangeSendOldSession(aliase); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailChangeSendOldSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * verifyOldEmailByCode: alias and code must be non-empty; there is no format check because no
     * address is sent.
     */
    public static void verifyOldEmailByCode(final Context context, final String aliase, final String emailCode, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 		// 2.判断参数
		
		if(TextUtils.isEmpty(emailCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; }	// 2.判断参数
  																	  
		HttpSession bindEmailChangeCheckCodeSession = new BindEmailChangeCheckCodeSession(aliase, emailCode); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailChangeCheckCodeSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * requestCodeForVerifyNewEmail: checks the alias, then whether the email is present, then its
     * format (-10003).
     */
    public static void requestCodeForVerifyNewEmail(final Context context, String aliase, final String email, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(email)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("邮箱地址"));} return; } // 3.判断参数
 																		  
		result = (Boolean) CommonUtil.isValidEmail(email);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10003"));}
			return;
		} // 4.验证邮箱地址是否合法

		HttpSession bindEmailChangeSendNewSession = new BindEmailChangeSendNewSession(aliase, email); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailChangeSendNewSession , 0); // 6.发送HTTP请求

	}
	
    /**
     * verifyNewEmailByCode: all three fields are checked for emptiness before the format check, so
     * an empty code with a malformed address reports the empty code.
     */
    public static void verifyNewEmailByCode(final Context context, String aliase, final String email, final String emailCode, final Callback callback){

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(email)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("邮箱地址"));} return; } // 3.判断参数																	  
																		  
		if(TextUtils.isEmpty(emailCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; }	// 2.判断参数		

		result = (Boolean) CommonUtil.isValidEmail(email);
		if (result == false) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10003"));}
			return;
		} // 4.验证邮箱地址是否合法

		HttpSession bindEmailChangeSession= new BindEmailChangeSession(aliase, email, emailCode); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindEmailChangeSession, 0); // 6.发送HTTP请求

	}

	
    ////////////////////////////////////////////////////////////////////////////////////////////////		
    // 修改密码
	////////////////////////////////////////////////////////////////////////////////////////////
	
    public static void modifyPwdByOldPwd(final Context context, String oldCode, String newCode, final Callback callback){

		// modifyPwdByOldPwd with plain passwords: after the empty checks and the account reload,
		// AccountCheck.invalidPwd runs twice, first against the account name and then against the
		// alias. An empty string means the check passed; any other string goes to the callback as
		// the message.
		boolean result = initContext(context);
		if (result == false) { return;} // 1.初始化														 											  
		
		if(TextUtils.isEmpty(oldCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("旧密码"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(newCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("新密码"));} return; } // 2.判断参数 

		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}

		String account = DataCache.getInstance().account.account;
		
		// The account-name check runs first, so when both names would reject the password, the
		// account-name message is the one reported.
		String errMsg = AccountCheck.invalidPwd(account, oldCode,newCode);
		
		if(!errMsg.equals("")){ if(callback != null) {callback.onCallback(false, null, null, errMsg);} return; } 
													 
		// The alias check applies the same rules to the account's second name, so the new password
		// has to pass for both identifiers before any request is sent.
		String alias = DataCache.getInstance().account.alias;
		
		errMsg = AccountCheck.invalidPwd(alias, oldCode,newCode);

		if(!errMsg.equals("")){ if(callback != null) {callback.onCallback(false, null, null, errMsg);} return; }
		
  																					  
  		// The UUID is taken from the account name, not the alias, as in logout and the bind
  		// methods.
  		String uuid = CommonUtil.getUUID(account); // 4.生成UUID					
  										  										  
		HttpSession modifyPwdByOldCodeSession = new ModifyPwdByOldCodeSession(oldCode, newCode, uuid); // 5.生成Session

		cyrorelHttpRequest(context, callback, modifyPwdByOldCodeSession, 0); // 6.发送HTTP请求

	}
	
	
	/**
	 * Overload for callers that hold the old password only as an MD5 digest; isOLDPWDMD5 is
	 * unboxed in the if below, so passing null throws NullPointerException.
	 */
	public static void modifyPwdByOldPwd(final Context context, String oldCode, String newCode, Boolean isOLDPWDMD5, final Callback callback){

		if (!initContext(context)) { return;} // 1.初始化														 											  
		
		if(TextUtils.isEmpty(oldCode)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("旧密码"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(newCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("新密码"));} return; } // 2.判断参数 

		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}

		if(isOLDPWDMD5){  // 旧密码已是MD5：把新密码加密后判断是否与旧密码相同
			
			String enCodeNewPwd = BillingEncode.MD5(newCode);
			
			// Equal digests are reported as -10206 and no request is made; in the plain branch the
			// same comparison is left to the three-argument invalidPwd.
			if (oldCode.equals(enCodeNewPwd)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10206"));}return; }
			
			String account = DataCache.getInstance().account.account;
			
			// In the digest branch the two-argument invalidPwd checks only the new password,
			// against the account name and then the alias; sameness with the old password was
			// already settled by the MD5 comparison.
			String errMsg = AccountCheck.invalidPwd(account, newCode);
			
			if(!errMsg.equals("")){ if(callback != null) { callback.onCallback(false, null, null, errMsg); } return; } 
														 
			String alias = DataCache.getInstance().account.alias;
			
			errMsg = AccountCheck.invalidPwd(alias, newCode);

			if(!errMsg.equals("")){ if(callback != null) { callback.onCallback(false, null, null, errMsg); } return; }
			
		}else{
						
			String account = DataCache.getInstance().account.account;
			
			// The plain branch repeats the checks of the four-argument overload, passing old and
			// new password to invalidPwd.
			String errMsg = AccountCheck.invalidPwd(account, oldCode,newCode);
			
			if(!errMsg.equals("")){ if(callback != null) { callback.onCallback(false, null, null, errMsg); } return; } 
														 
			String alias = DataCache.getInstance().account.alias;
			
			errMsg = AccountCheck.invalidPwd(alias, oldCode,newCode);

			if(!errMsg.equals("")){ if(callback != null) { callback.onCallback(false, null, null, errMsg); } return; }
			
		}
		
  		// The UUID is read from the cached account after either branch, so both paths send the
  		// same identifier, and isOLDPWDMD5 is passed on to ModifyPwdByOldCodeSession.
  		String uuid = CommonUtil.getUUID(DataCache.getInstance().account.account); // 4.生成UUID					
  										  										  
		HttpSession modifyPwdByOldCodeSession = new ModifyPwdByOldCodeSession(oldCode, newCode, uuid, isOLDPWDMD5); // 5.生成Session

		cyrorelHttpRequest(context, callback, modifyPwdByOldCodeSession, 0); // 6.发送HTTP请求

	}

	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 找回密码
	////////////////////////////////////////////////////////////////////////////////////////////

    public static void forgetPwdQueryMobile(final Context context, String accountbyPASS, final Callback callback){

		// forgetPwdQueryMobile: the account is the only input and is sent as given; no account
		// cache, UUID or format check is involved, so it does not depend on a signed-in user.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(accountbyPASS)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 		 // 2.判断参数
  										 										 

		HttpSession forgetPwdQueryMobileSession = new ForgetPwdQueryMobileSession(accountbyPASS); // 5.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdQueryMobileSession , 0); // 6.发送HTTP请求
	}
	
    /**
     * Email counterpart of forgetPwdQueryMobile, with the same single non-empty check.
     */
    public static void forgetPwdQueryEmail(final Context context, String accountbyEMAIL, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) { return;}    // 1.初始化
		
		if(TextUtils.isEmpty(accountbyEMAIL)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 		 // 2.判断参数
  										 												 										 

		HttpSession forgetPwdQueryEmailSession = new ForgetPwdQueryEmailSession(accountbyEMAIL); // 3.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdQueryEmailSession , 0); // 4.发送HTTP请求

	}
	
    
    /**
     * resetPwdBySMS: needs the account, the new password and the SMS code, then checks the new
     * password against the account with the two-argument invalidPwd. The session takes checkcode
     * before newPass, the reverse of this method's parameter order.
     */
    public static void resetPwdBySMS(final Context context, String accountbyPASS, String newPass, String checkcode, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) { return;} // 1.初始化
		
		if(TextUtils.isEmpty(accountbyPASS)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 	// 2.判断参数
  												 												 
  		if(TextUtils.isEmpty(newPass)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("新密码"));} return; } 		 
  												 										 
  		if(TextUtils.isEmpty(checkcode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } 

		// This check gets no old password, so only rules that relate the new password to the
		// account name can fail here.
		String errMsg = AccountCheck.invalidPwd(accountbyPASS, newPass);
		
		if(!errMsg.equals("")){ if(callback != null) {callback.onCallback(false, null, null, errMsg);} return; }

		HttpSession forgetPwdResetMobileSession = new ForgetPwdResetMobileSession(accountbyPASS, checkcode, newPass); // 5.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdResetMobileSession , 0); // 6.发送HTTP请求
	}
	
    /**
     * requestSMSForResetPwd: the account is sent alone; no phone number is passed, so this method
     * does not pick where the code goes.
     */
    public static void requestSMSForResetPwd(final Context context, String accountbyPASS, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) {	return; } // 1.初始化
		
		if(TextUtils.isEmpty(accountbyPASS)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; }	
														
		HttpSession forgetPwdSendMobileSession = new ForgetPwdSendMobileSession(accountbyPASS); // 3.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdSendMobileSession , 0); // 4.发送HTTP请求
	}
	
    /**
     * resetPwdByEmail: same checks and the same argument reordering as resetPwdBySMS, using
     * ForgetPwdResetEmailSession.
     */
    public static void resetPwdByEmail(final Context context, String accountbyEmail, String newPass, String checkcode, final Callback callback){
    	
		boolean result = initContext(context);
		if (result == false) { return;} // 1.初始化
		
	
		if(TextUtils.isEmpty(accountbyEmail)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; }		// 2.判断参数
		
		if(TextUtils.isEmpty(newPass)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("新密码"));} return; } // 2.判断参数
  		
  		if(TextUtils.isEmpty(checkcode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; }	// 2.判断参数
 		
		String errMsg = AccountCheck.invalidPwd(accountbyEmail, newPass);
		
		if(!errMsg.equals("")){ if(callback != null) {callback.onCallback(false, null, null, errMsg);} return; }

		HttpSession forgetPwdResetEmailSession = new ForgetPwdResetEmailSession(accountbyEmail, checkcode, newPass); // 5.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdResetEmailSession , 0); // 6.发送HTTP请求
	}
	

    /**
     * requestEmailCodeForResetPwd: one non-empty account check, then ForgetPwdSendEmailSession.
     */
    public static void requestEmailCodeForResetPwd(final Context context, String accountbyEmail, final Callback callback){

		boolean result = initContext(context);
		if (result == false) { return;}    // 1.初始化
		
		if(TextUtils.isEmpty(accountbyEmail)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 		 // 2.判断参数
  										 										 

		HttpSession forgetPwdSendEmailSession = new ForgetPwdSendEmailSession(accountbyEmail); // 3.生成Session

		cyrorelHttpRequest(context, callback, forgetPwdSendEmailSession , 0); // 4.发送HTTP请求
	
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// 一键登陆
	////////////////////////////////////////////////////////////////////////////////////////////

	// 一键登录查询
	public static void oneKeyLoginInit(final Context context, final Callback callback) {

		// oneKeyLoginInit without a game ID: nothing is checked beyond initContext, and the query
		// session is built without arguments.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化

		HttpSession oneKeyLoginQuerySession = new OneKeyLoginQuerySession(); // 2.生成Session

		cyrorelHttpRequest(context, callback, oneKeyLoginQuerySession , 0); // 3.发送HTTP请求
	}
	
	/**
	 * Overload that adds a non-empty gameId to the query.
	 */
	public static void oneKeyLoginInit(final Context context, String gameId, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(gameId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));} return; } 		 // 2.判断参数

		HttpSession oneKeyLoginQuerySession = new OneKeyLoginQuerySession(gameId); // 2.生成Session

		cyrorelHttpRequest(context, callback, oneKeyLoginQuerySession , 0); // 3.发送HTTP请求

	}

	
	/**
	 * oneKeyLoginSend sends an SMS from the device instead of an HTTP request. The body is a
	 * prefix chosen by DataCache.isSandbox followed by BillingEncode.enCode of the SIM-based UUID
	 * in GBK, and the send result is reported through a BroadcastReceiver.
	 */
	public static void oneKeyLoginSend(final Context context,final String toMobileNo, final Callback callback) {
    	
		boolean result = initContext(context);
		if (result == false) {
			return; 
		} // 1.初始化
		
		// Only emptiness is checked; the destination number does not go through isValidMobile.
		if(TextUtils.isEmpty(toMobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("收信方手机号"));} return; } 	// 2.判断参数
		
		String msg = null;
		
		boolean isTest = DataCache.getInstance().isSandbox;
		
		// The sandbox flag picks between the TSWA# and SWA# prefixes; the encoded part after the
		// prefix is the same in both cases.
		if (isTest) {
			msg = "TSWA#" + BillingEncode.enCode(CommonUtil.getUUIDBySim(),
					"GBK");
		} else {
			msg = "SWA#" + BillingEncode.enCode(CommonUtil.getUUIDBySim(), "GBK");
		}

		// The same action string names the Intent and the IntentFilter, which routes the send
		// result to the receiver below; changing one without the other would leave the callback
		// never called.
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// With request code 0 and flags 0, getBroadcast returns an existing matching PendingIntent
		// if one is still alive, so repeated calls share it.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				sentIntent, 0);

		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				
				// getResultCode holds the outcome the platform set when it fired sentPI; only
				// Activity.RESULT_OK counts as success, and every other code reports false.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					
					// Success carries no data, so all three payload arguments are null.
					if(callback != null) {callback.onCallback(true, null, null, null);} 
					
					// The receiver unregisters itself after the first result it sees, so the
					// callback fires once even when divideMessage produced several parts, and it
					// reports the first part whose result arrives. The try/catch absorbs the
					// IllegalArgumentException that unregisterReceiver throws for a receiver that
					// is no longer registered.
					try {
			            context.unregisterReceiver(this);
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
					break;
				default:
					// A failure also gives a null message, so the caller learns only that sending
					// failed, not why.
					if(callback != null) {callback.onCallback(false, null, null, null);} 
					try {
			            context.unregisterReceiver(this);
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
					break;
				}
			}
		};

		// Registration comes before sending so an early result broadcast is not missed; the
		// receiver later unregisters through this same captured context, which is why context is
		// final.
		context.registerReceiver(receiver, new IntentFilter("SENT_SMS_ACTION"));

		// No permission or SIM check happens here; sendTextMessage runs directly on the default
		// SmsManager.
		SmsManager smsManager = SmsManager.getDefault();
		List<String> contents = smsManager.divideMessage(msg); // 因为一条短信有字数限制，因此这里需要拆分
		// Each part is sent separately with the same sentPI and no delivery intent, so only send
		// results, never delivery reports, reach the receiver.
		for (String str : contents) {
			smsManager.sendTextMessage(toMobileNo, null, str, sentPI, null);
		}
	}
	

	public static void oneKeyLoginPre(final Context context,final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		// oneKeyLoginPre: the UUID comes from the SIM through getUUIDBySim and goes to
		// setLoginUUID before the session is built; oneKeyLogin and loginByIMSI register their
		// UUID the same way.
		String uuid = CommonUtil.getUUIDBySim();
		
		setLoginUUID(uuid);
		
		HttpSession oneKeyLoginPreSession = new OneKeyLoginPreSession(uuid); // 3.生成Session

		cyrorelHttpRequest(context, callback, oneKeyLoginPreSession , 0); // 4.发送HTTP请求

	}
	
	
	/**
	 * Overload that adds a non-empty gameId; the UUID steps are the same.
	 */
	public static void oneKeyLoginPre(final Context context, String gameId, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(gameId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));} return; } 		 // 2.判断参数
		
		String uuid = CommonUtil.getUUIDBySim();
		
		setLoginUUID(uuid);
		
		HttpSession oneKeyLoginPreSession = new OneKeyLoginPreSession(gameId, uuid); // 3.生成Session

		cyrorelHttpRequest(context, callback, oneKeyLoginPreSession , 0); // 4.发送HTTP请求

	}

	/**
	 * oneKeyLogin without arguments: builds a string from the cached account aid for its check,
	 * then sends the SIM-based UUID as the other one-key steps do.
	 */
	public static void oneKeyLogin(final Context context, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化

		String aid = "" + DataCache.getInstance().account.aid;

		if (TextUtils.isEmpty(aid)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("aid"));}
			return;
		} // 2.判断参数

		String uuid = CommonUtil.getUUIDBySim();  // 1.生成uuid
		
		// setLoginUUID is called before the request is sent, so the registered UUID is in place
		// whatever the response.
		setLoginUUID(uuid);
		
		HttpSession oneKeyLoginSession = new OneKeyLoginSession(uuid); // 2.生成Session
		
		cyrorelHttpRequest(context, callback, oneKeyLoginSession , 0); // 3.发送HTTP请求
	
	}
	
	/**
	 * oneKeyLogin with caller-supplied aid and uuid: checks that DataCache holds an account and
	 * answers "did not intSDK" when it does not, then stores uuid with setLoginUUID and
	 * BillingConfiguration and overwrites the cached account's aid before sending.
	 */
	public static void oneKeyLogin(final Context context, int aid, String uuid, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化		  
		if (TextUtils.isEmpty(uuid)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("uuid"));}
			return;
		} // 2.判断参数

		// This null check comes after the uuid check, so an empty uuid is reported even when the
		// account is missing.
		if (DataCache.getInstance().account == null) {
			if(callback != null) {callback.onCallback(false, null, null, "did not intSDK");}
			return;
		}
				
		setLoginUUID(uuid);
		
		// BillingConfiguration is built on the context from MyEngine.getEngine(), not on the
		// context argument.
		BillingConfiguration config = new BillingConfiguration(MyEngine.getEngine().getContext());
		config.setUUID(uuid);
		
		// The cached aid stays changed after this call whether or not the request succeeds.
		DataCache.getInstance().account.aid = aid;
		
		HttpSession oneKeyLoginSession = new OneKeyLoginSession(uuid); // 2.生成Session

		cyrorelHttpRequest(context, callback, oneKeyLoginSession , 0); // 3.发送HTTP请求
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 运营商
	////////////////////////////////////////////////////////////////////////////////////////////
	public static void queryIMSI(final Context context, final Callback callback) {

		// queryIMSI takes no input beyond the context and sends a session built without arguments.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化

		HttpSession iMSIQuerySession = new IMSIQuerySession(); // 2.生成Session

		cyrorelHttpRequest(context, callback, iMSIQuerySession , 0); // 3.发送HTTP请求
	}
	
	/**
	 * loginByIMSI: validates mobileNo but passes checkNum through unchecked; the UUID again comes
	 * from the SIM and is given to setLoginUUID before the request.
	 */
	public static void loginByIMSI(final Context context, String mobileNo, String checkNum, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) { return; } // 1.初始化

		if (TextUtils.isEmpty(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } // 2.判断参数

		if (!CommonUtil.isValidMobile(mobileNo)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; } // 3.判断手机号格式

		// 手机号检测及注册 uuid
		String uuid = CommonUtil.getUUIDBySim();
		
		setLoginUUID(uuid);

		HttpSession iMSILoginSession = new IMSILoginSession(mobileNo, uuid, checkNum); // 2.生成Session

		cyrorelHttpRequest(context, callback, iMSILoginSession , 0); // 3.发送HTTP请求

	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 号码认证接口
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void queryEPS(final Context context,String aliase,final Callback callback) {

		// queryEPS: one non-empty account check, then EPSQuerySession.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
														 											  
		HttpSession ePSQuerySession = new EPSQuerySession(aliase); // 4.生成Session

		cyrorelHttpRequest(context, callback, ePSQuerySession , 0); // 5.发送HTTP请求

	}
	
	/**
	 * updateEPS: all four fields are checked for emptiness first, then phone format (-10002), a
	 * name of Chinese characters via isChinese (-10004) and the ID number via isValidIdentity
	 * (-10005); only the first failing rule in that order is reported.
	 */
	public static void updateEPS(final Context context,String aliase,String mobile,String realName, String userCode, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } 			// 2.判断参数
		
		if(TextUtils.isEmpty(mobile)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } // 2.判断参数 
		
		if(TextUtils.isEmpty(realName)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("用户姓名"));} return; 	} // 2.判断参数		 
		 
		if(TextUtils.isEmpty(userCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("身份证号"));} return; 	} // 2.判断参数		 

		if(!CommonUtil.isValidMobile(mobile)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));} return; }         // 3.判断手机号格式 

		if(!CommonUtil.isChinese(realName)) {   if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10004"));} return; } 		  // 4.判断姓名

		if(!CommonUtil.isValidIdentity(userCode)) {   if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10005"));} return; }   // 5.判断证件号

		HttpSession ePSUpdateSession = new EPSUpdateSession(aliase, mobile, realName, userCode); // 6.生成Session

		cyrorelHttpRequest(context, callback, ePSUpdateSession , 0); // 7.发送HTTP请求

	}

	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 激活接口
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	 public static void activateQuery(final Context context, String serverId, final Callback callback){
		
		// activateQuery: needs only a non-empty server ID.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化
		
		if(TextUtils.isEmpty(serverId)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));} return; } 	
										
		HttpSession activeQuerySession = new ActiveQuerySession(serverId); // 5.生成Session

		cyrorelHttpRequest(context, callback, activeQuerySession , 0); // 6.发送HTTP请求

	}
	
	/**
	 * activate: checks code, gameId and serverId in that order; the session constructor takes them
	 * reversed as serverId, gameId, code.
	 */
	public static void activate(final Context context, String code, String gameId, String serverId, final Callback callback){
		
		boolean result = initContext(context);
		if (result == false) {	return; } // 1.初始化
		
		if(TextUtils.isEmpty(code)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("激活码"));} return; } 		 // 2.判断参数
  					
		if(TextUtils.isEmpty(gameId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));} return; }

		if(TextUtils.isEmpty(serverId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));} return; } 
  												 												 										 

		HttpSession activeSession = new ActiveSession(serverId, gameId, code); // 5.生成Session

		cyrorelHttpRequest(context, callback, activeSession , 0); // 6.发送HTTP请求

	}

	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 用户别名绑定/
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static void bindAccount(final Context context, String alias, String pwd, final Callback callback) {

		// bindAccount: both AccountCheck calls return an empty string on success, and any other
		// value is the message passed to the callback.
		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化

		if (TextUtils.isEmpty(alias)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("用户别名"));} return; } // 2.判断参数
		 
		if (TextUtils.isEmpty(pwd)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; } // 2.判断参数

		if (!CommonUtil.isValidEmail(alias) && !CommonUtil.isValidMobile(alias)) { String errMsg = AccountCheck.invalidAccount(alias); 
															 if (!errMsg.equals("")) {
																 if(callback != null) {callback.onCallback(false, null, null, errMsg);} 
																 return;
						  									  }
		} // 4.如果是邮箱或者手机号，就不再去check别名，否则别名不合法直接返回
			
		// The password is checked against the alias whichever way the alias was classified, so an
		// alias shaped like an email or phone still has the password rules applied.
		String errMsg = AccountCheck.invalidPwd(alias, pwd);

		if (!errMsg.equals("")) { if(callback != null) { callback.onCallback(false, null, null, errMsg); } return;}

		HttpSession bindAccountSession = new BindAccountSession(alias, pwd); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindAccountSession , 0); // 6.发送HTTP请求

	}
	
	
	/**
	 * bindMobileAliaseUpdatePwd: five non-empty checks, the phone format check, then invalidPwd
	 * with old and new password against the alias and again against the phone number; the new
	 * password must pass for both names before the single combined request is sent.
	 */
	public static void bindMobileAliaseUpdatePwd(final Context context, 
			                                 String aliase, 
			                                 String mobileNo, 
			                                 String smsCode, 
			                                 String oldCode, 
			                                 String newCode, 
			                                 final Callback callback) {

		if (!initContext(context)) {return;} // 1.初始化

		if (TextUtils.isEmpty(aliase)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if (TextUtils.isEmpty(mobileNo)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));} return; } 		  // 2.判断参数
		
		if (TextUtils.isEmpty(smsCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));} return; } 		  // 2.判断参数

		if (TextUtils.isEmpty(oldCode)) { if(callback != null) { callback.onCallback(false, null, null, formatErrorMsgIsNull("旧密码"));} return; } // 2.判断参数

		if (TextUtils.isEmpty(newCode)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("新密码"));} return; } // 2.判断参数

		if (!CommonUtil.isValidMobile(mobileNo)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}return;} // 3.判断手机号格式

		String errMsg = AccountCheck.invalidPwd(aliase, oldCode, newCode);
		if (!errMsg.equals("")) { if(callback != null) {callback.onCallback(false, null, null, errMsg);} return;}

		// Checking against the phone number as well keeps a new password that would be rejected
		// for the phone as a login name from being set together with the binding.
		errMsg = AccountCheck.invalidPwd(mobileNo, oldCode, newCode);
		if (!errMsg.equals("")) { if(callback != null) {callback.onCallback(false, null, null, errMsg);} return;}

		HttpSession bindMobileAliaseUpdatePwdSession = new BindMobileAliaseUpdatePwdSession (aliase, 
				                                                                             mobileNo, 
				                                                                             smsCode, 
				                                                                             oldCode, 
				                                                                             newCode); // 5.生成Session

		cyrorelHttpRequest(context, callback, bindMobileAliaseUpdatePwdSession, 0); // 6.发送HTTP请求

	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 邀请接口
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static void recommendFriendsGetPhone(final Context context, final Callback callback) {

		// recommendFriendsGetPhone: requires a current account but sends a session built without
		// arguments; the account is tested, not read.
		if (!initContext(context)) { return;} // 1.初始化
		
		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}
		
		HttpSession recommendFriendsGetPhoneSession = new RecommendFriendsGetPhoneSession();

		cyrorelHttpRequest(context, callback, recommendFriendsGetPhoneSession , 0); // 6.发送HTTP请求
	}

	public static void recommendFriendsSendPhoneSession(final Context context, 
			                                            String recommended, 
			                                            final Callback callback) {

		if (!initContext(context)) {return;} // 1.初始化
		
		// An empty or null recommended value becomes "" before the account test, so the session
		// never receives null.
		if(TextUtils.isEmpty(recommended)) {  recommended = ""; }

		if(!CommonUtil.isAlbeDex()){
			DataCache.getInstance().account = AccountManager.getCurrentAccount(); // 从库中获取
			if(!CommonUtil.isAlbeDex()) {
				if(callback!=null) {callback.onCallback(false, null, null, formatErrorMsg("-10000"));}
				return;
			}
		}

		HttpSession recommendFriendsSendPhoneSession = new RecommendFriendsSendPhoneSession(recommended);

		cyrorelHttpRequest(context, callback, recommendFriendsSendPhoneSession , 0); // 6.发送HTTP请求
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// 实名认证
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static void isGameOpenCetification(final Context context, final Callback callback) {

		// isGameOpenCetification without arguments reads gameId and serverId from
		// DataCache.importParams, so missing values are reported as empty-field errors.
		if (!initContext(context)) {return;} // 1.初始化
		
		String gameId = DataCache.getInstance().importParams.gameId; // 2.获取参数
		
		String serverId = DataCache.getInstance().importParams.serverId;

		if (TextUtils.isEmpty(gameId)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));}return; } // 2.判断参数

		if (TextUtils.isEmpty(serverId)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));}return; } // 2.判断参数
	
		HttpSession certificationOpenSession = new CertificationOpenSession(gameId ,serverId);

		cyrorelHttpRequest(context, callback, certificationOpenSession , 0); // 6.发送HTTP请求
	}

	
	
	/**
	 * Overload taking gameId and serverId from the caller with the same checks; nothing is read
	 * from DataCache.
	 */
	public static void isGameOpenCetification(final Context context, final String gameId, final String serverId, final Callback callback) {

		if (!initContext(context)) {
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));}
			return;
		} // 2.判断参数

		if (TextUtils.isEmpty(serverId)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));}
			return;
		}
		HttpSession certificationOpenSession = new CertificationOpenSession(gameId ,serverId);

		cyrorelHttpRequest(context, callback, certificationOpenSession , 0); // 6.发送HTTP请求
	}	
	
	public static void queryCertification(final Context context, final Callback callback) {

		if (!initContext(context)) {return;} // 1.初始化
		
		// An aid of 0 becomes an empty string so the isEmpty check below rejects it: aid 0 reports
		// the empty aid message, while aid 12345 becomes "12345" and passes.
		String aid = DataCache.getInstance().account.aid == 0 ? "" : "" + DataCache.getInstance().account.aid;
		
		String gameId = DataCache.getInstance().importParams.gameId;
		
		String serverId = DataCache.getInstance().importParams.serverId;
		
		if (TextUtils.isEmpty(aid)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("aid"));} return; } // 2.判断参数
		
		if (TextUtils.isEmpty(gameId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));} return; } // 2.判断参数

		if (TextUtils.isEmpty(serverId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));} return;	} // 2.判断参数
			
		HttpSession certificationQuerySession = new CertificationQuerySession(aid,gameId,serverId);

		cyrorelHttpRequest(context, callback, certificationQuerySession , 0); // 6.发送HTTP请求
	}

	/**
	 * Overload with explicit aid, gameId and serverId as strings; only emptiness is checked, so
	 * any non-empty text is sent.
	 */
	public static void queryCertification(final Context context,String aid, String gameId,String serverId, final Callback callback) {

		if (!initContext(context)) { return; } // 1.初始化

		if (TextUtils.isEmpty(aid)) { if(callback != null) { callback.onCallback(false, null, null, formatErrorMsgIsNull("aid")); } return; } // 2.判断参数

		if (TextUtils.isEmpty(gameId)) { if(callback != null) { callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));} return; } // 2.判断参数

		if (TextUtils.isEmpty(serverId)) { if(callback != null) { callback.onCallback(false, null, null, formatErrorMsgIsNull("服务器ID"));} return; } // 2.判断参数

		HttpSession certificationQuerySession = new CertificationQuerySession(aid,gameId,serverId);

		cyrorelHttpRequest(context, callback, certificationQuerySession , 0); // 6.发送HTTP请求
	}
	
	/**
	 * updateCertification: mobileNo has no empty check of its own, so an empty number goes
	 * straight to isValidMobile and, if rejected there, is reported as -10002; name and ID use the
	 * same isChinese and isValidIdentity rules as updateEPS.
	 */
	public static void updateCertification(final Context context, String aid , String mobileNo, String realName, String userCode, final Callback callback) {

		boolean result = initContext(context);
		if (result == false) {
			return;
		} // 1.初始化 

		if (TextUtils.isEmpty(aid)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("aid"));}
			return;
		} // 2.判断参数

		if (TextUtils.isEmpty(realName)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("用户姓名"));}
			return;
		} // 2.判断参数		 

		if (TextUtils.isEmpty(userCode)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("身份证号"));}
			return;
		} // 2.判断参数		 

		if (!CommonUtil.isValidMobile(mobileNo)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10002"));}
			return;
		} // 3.判断手机号格式

		if (!CommonUtil.isChinese(realName)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10004"));}
			return;
		} // 4.判断姓名

		if (!CommonUtil.isValidIdentity(userCode)) {
			if(callback != null) {callback.onCallback(false, null, null, formatErrorMsg("-10005"));}
			return;
		} // 5.判断证件号
 
		
		HttpSession certificationUpdateSession = new CertificationUpdateSession(aid, mobileNo, realName, userCode);

		cyrorelHttpRequest(context, callback, certificationUpdateSession , 0); // 6.发送HTTP请求

	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////		
	// 账号安全登录接口
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void safeLogin(final Context context,String appId,String account,String pwd, final Callback callback) {

		// safeLogin: after the appId, account and password checks, Build.MODEL and the UUID
		// derived from the account are added to the session, and the request is sent with 1006 as
		// the last argument.
		if (!initContext(context)) {return;	} // 1.初始化
		
		if(TextUtils.isEmpty(appId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("appId"));} return; } 		 // 2.判断参数

		if(TextUtils.isEmpty(account)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数

		if(TextUtils.isEmpty(pwd)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; } // 3.判断密码  

		String model = Build.MODEL;  // 4.获取设备型号
		
		String uuid = CommonUtil.getUUID(account);  // 5.获取UUID

		HttpSession safeLoginSession = new SafeLoginSession(appId,account,pwd,uuid,model); // 6.生成Session

		cyrorelHttpRequest(context, callback, safeLoginSession , 1006); // 7.发送HTTP请求

	}
	
	/**
	 * Overload that passes isPWDMD5 into SafeLoginSession; its empty-appId message uses the label
	 * 应用ID where the other overload uses appId.
	 */
	public static void safeLogin(final Context context,String appId,String account,String pwd,Boolean isPWDMD5, final Callback callback) {

		if (!initContext(context)) {	return; } // 1.初始化
		
		if(TextUtils.isEmpty(appId)) {if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("应用ID"));} return; } 		 // 2.判断参数

		if(TextUtils.isEmpty(account)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数

		if(TextUtils.isEmpty(pwd)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; } // 3.判断密码  

		String model = Build.MODEL;  // 4.获取设备型号
		
		String uuid = CommonUtil.getUUID(account);  // 5.获取UUID

		HttpSession safeLoginSession = new SafeLoginSession(appId,account,pwd,uuid,model,isPWDMD5); // 6.生成Session

		cyrorelHttpRequest(context, callback, safeLoginSession , 1006); // 7.发送HTTP请求

	}
	
	/**
	 * safeLoginVerify does not call initContext before sending, unlike the other methods here;
	 * appId and eventId must be non-empty, and the request is sent with 1007 as the last argument.
	 */
	public static void safeLoginVerify(final Context context,String appId,String eventId, final Callback callback) {

		if(TextUtils.isEmpty(appId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("应用ID"));} return; } 		 // 2.判断参数

		if(TextUtils.isEmpty(eventId)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("eventId"));} return; }

		HttpSession safeLoginVerifySession = new SafeLoginVerifySession(appId,eventId); // 6.生成Session

		cyrorelHttpRequest(context, callback, safeLoginVerifySession , 1007); // 7.发送HTTP请求

	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// WT登录
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void oneKeyLoginByWT(final Context context, String sn, String APS, String loginName, String loginPwd,
                                       String cpid, final Callback callback) {

		// oneKeyLoginByWT: sn, APS, loginName and loginPwd must be non-empty while cpid is passed
		// unchecked; the UUID is derived from loginName, as in the password logins.
		if (!initContext(context)){return; } // 1.初始化
  			
		if(TextUtils.isEmpty(sn)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("设备号"));} return; } // 2.判断参数

		if(TextUtils.isEmpty(APS)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("会话ID"));} return; } // 2.判断参数

		if(TextUtils.isEmpty(loginName)) {  if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));} return; } // 2.判断参数
		
		if(TextUtils.isEmpty(loginPwd)) { if(callback != null) {callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));} return; 	} // 2.判断参数
			
		String uuid = CommonUtil.getUUID(loginName);
		
		HttpSession wtLoginSession = new WTLoginSession(sn, APS, loginName, loginPwd, uuid, cpid);

		cyrorelHttpRequest(context, callback, wtLoginSession , 0); // 6.发送HTTP请求
	}

}
