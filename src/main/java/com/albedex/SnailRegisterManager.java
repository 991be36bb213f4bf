/*
 * Validates input for several account sign-up flows and, when every check passes, builds the
 * matching HttpSession and hands it to cyrorelHttpRequest, inherited from SnailSDK. The flows are
 * account/password, SMS code, random account, one-key registration to a phone, and sequence name.
 * Every method first calls initContext. Checks then run in a fixed order and stop at the first
 * failure, which is reported as callback.onCallback(false, null, null, message) and skipped when
 * callback is null. Each gameId overload adds a non-empty gameId check and passes gameId into the
 * session constructor. Sequence-name registration reads the shared DataCache value
 * randomRegisterName to decide whether the account rule check applies.
 */
package com.albedex;

import android.content.Context;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.snail.CheckSnailAccountSession;
import com.albedex.session.snail.OneKeyRegisterSession;
import com.albedex.session.snail.RegisterCommonSession;
import com.albedex.session.snail.RegisterMobileSendSession;
import com.albedex.session.snail.RegisterMobileSession;
import com.albedex.session.snail.RegisterRandomSession;
import com.albedex.session.snail.RegisterSquenceSession;
import com.albedex.utils.AccountCheck;
import com.albedex.utils.CommonUtil;

/**
 * 描述：注册管理
 */
public class SnailRegisterManager extends SnailSDK {

	/**
	 * 验证帐号的合法性
	 * @param context	上下文
	 * @param account	要验证的帐号
	 * @param callback	接口回调
	 */
	public static void checkSnailAccount(Context context, String account, Callback callback) {
		// When initContext returns false the method returns without touching the callback, so the
		// caller gets no response at all in that case.
		if(initContext(context)) {
			if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					// TextUtils.isEmpty treats both null and "" as empty, so either one is refused
					// here with a message naming the field, and no request is built.
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else {
				HttpSession httpSession = new CheckSnailAccountSession(account);
				// Request code 0 is what ordinary requests pass; only
				// requestSequenceNameForRegister passes a different code.
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 通行证注册
	 * @param context		上下文
	 * @param account		通行证帐号
	 * @param password		通行证帐号密码
	 * @param callback		接口回调
	 */
	public static void register(Context context, String account, String password, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else {
				// invalidAccount returns "" for an acceptable account and a message otherwise.
				// Account rules run before password rules, so when both are broken only the
				// account message is reported.
				String msg = AccountCheck.invalidAccount(account);
				if(!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				// invalidPwd also receives the account, so its password rules can depend on the
				// account value.
				msg = AccountCheck.invalidPwd(account, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				HttpSession httpSession = new RegisterCommonSession(account, password);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 区分游戏ID的通行证注册
	 * @param context		上下文
	 * @param account		通行证帐号
	 * @param password		通行证帐号密码
	 * @param gameId		游戏ID
	 * @param callback		接口回调
	 */
	public static void register(Context context, String account, String password, String gameId, Callback callback) {
		if(initContext(context)) {
			// In this overload gameId is checked before account and password, so with all three
			// empty the caller sees the game ID message first.
			if(TextUtils.isEmpty(gameId)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));
				}
			} else if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else {
				String msg = AccountCheck.invalidAccount(account);
				if(!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				msg = AccountCheck.invalidPwd(account, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				HttpSession httpSession = new RegisterCommonSession(account, password, gameId);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 短信方式注册
	 * @param context		上下文
	 * @param mobileNo		通行证手机号码
	 * @param password		通行证帐号密码
	 * @param SMS			手机验证码
	 * @param callback		接口回调
	 */
	public static void registerBySMS(Context context, String mobileNo, String password, String SMS, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else if(TextUtils.isEmpty(SMS)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));
				}
			} else if(!CommonUtil.isValidMobile(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsg("-10002"));
				}
			} else {
				// No account rule check runs on this path. The mobile number is passed as the
				// account argument of invalidPwd, so only the password rules apply.
				String msg = AccountCheck.invalidPwd(mobileNo, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				// The constructor takes the SMS code first, then the mobile number, then the
				// password, which differs from the parameter order of this method.
				HttpSession httpSession = new RegisterMobileSession(SMS, mobileNo, password);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 短信方式注册
	 * @param context		上下文
	 * @param mobileNo		通行证手机号码
	 * @param password		通行证帐号密码
	 * @param SMS			手机验证码
	 * @param gameId		游戏ID
	 * @param callback		接口回调
	 */
	public static void registerBySMS(Context context, String mobileNo, String password, String SMS, String gameId, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else if(TextUtils.isEmpty(SMS)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("验证码"));
				}
			} else if(TextUtils.isEmpty(gameId)) {
				// Unlike the other gameId overloads, gameId is checked here after the mobile
				// number, password and code, but still before the mobile format check.
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));
				}
			} else if(!CommonUtil.isValidMobile(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsg("-10002"));
				}
			} else {
				String msg = AccountCheck.invalidPwd(mobileNo, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				HttpSession httpSession = new RegisterMobileSession(SMS, mobileNo, password, gameId);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 通过短信方式注册时，获取短信验证码
	 * @param context		上下文
	 * @param mobileNo		手机号码
	 * @param callback		接口回调
	 */
	public static void requestSMSForRegister(Context context, String mobileNo, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("手机号"));
				}
			} else if(!CommonUtil.isValidMobile(mobileNo)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsg("-10002"));
				}
			} else {
				// Only the mobile number is sent. An empty or malformed number never reaches the
				// network.
				HttpSession httpSession = new RegisterMobileSendSession(mobileNo);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 随机账号注册（无需用户名密码，由系统生成）
	 * @param context		上下文
	 * @param callback		接口回调
	 */
	public static void registerByRandom(Context context, Callback callback) {
		if(initContext(context)) {
			// This overload has no input to validate, so once the context initializes, the request
			// is sent at once.
			HttpSession httpSession = new RegisterRandomSession();
			cyrorelHttpRequest(context, callback, httpSession, 0);
		}
	}
	
	/**
	 * 区分游戏ID的随机账号注册
	 * @param context		上下文
	 * @param gameId		游戏ID
	 * @param callback		接口回调
	 */
	public static void registerByRandom(Context context, String gameId, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(gameId)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));
				}
			} else {
				HttpSession httpSession = new RegisterRandomSession(gameId);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 一键注册，发送随机通行证给到指定手机号码
	 * @param context		上下文
	 * @param account		手机号码
	 * @param callback		接口回调
	 */
	public static void oneKeyRegister(Context context, String account, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(!CommonUtil.isValidMobile(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsg("-10002"));
				}
			} else {
				HttpSession httpSession = new OneKeyRegisterSession(account);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 一键注册，发送随机通行证给到指定手机号码
	 * @param context		上下文
	 * @param account		手机号码
	 * @param gameId		游戏ID
	 * @param callback		接口回调
	 */
	public static void oneKeyRegister(Context context, String account, String gameId, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(gameId)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));
				}
			} else if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(!CommonUtil.isValidMobile(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsg("-10002"));
				}
			} else {
				HttpSession httpSession = new OneKeyRegisterSession(account, gameId);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 顺序名注册时获取一个推荐名字
	 * @param context		上下文
	 * @param callback		接口回调
	 */
	public static void requestSequenceNameForRegister(Context context, Callback callback) {
		if(initContext(context)) {
			HttpSession httpSession = new RegisterSquenceSession();
			// 1005: 获取推荐名字的请求码
			cyrorelHttpRequest(context, callback, httpSession, 1005);
		}
	}
	
	/**
	 * 顺序名注册：校验用户名account和密码password后注册此帐号
	 * @param context		上下文
	 * @param account		用户输入的用户名
	 * @param password		用户输入的密码
	 * @param callback		接口回调
	 */
	public static void registerBySequenceName(Context context, String account, String password, Callback callback) {
		if(initContext(context)) {
			if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else {
				String msg = "";
				DataCache dataCache = DataCache.getInstance();
				// The branches below turn on this cached name. When it is empty, the account
				// always goes through invalidAccount. When it is set, that check is skipped if the
				// account matches the cached name or is a valid email.
				String username = dataCache.randomRegisterName;
				if(TextUtils.isEmpty(username)){
					msg = AccountCheck.invalidAccount(account);
					if(!msg.equals("")){
						if(null != callback) {
							callback.onCallback(false, null, null, msg);
						}
						return;
					}
				}else if(!username.equalsIgnoreCase(account)&&!CommonUtil.isValidEmail(account)){
					msg = AccountCheck.invalidAccount(account);
					if(!msg.equals("")){
						if(null != callback) {
							callback.onCallback(false, null, null, msg);
						}
						return;
					}
				}
				// Password rules apply on every path, whichever way the account check went.
				msg = AccountCheck.invalidPwd(account, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				// This flow ends in the same RegisterCommonSession as register, so only the
				// client-side account check differs between the two.
				HttpSession httpSession = new RegisterCommonSession(account, password);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
	/**
	 * 顺序名注册：校验用户名account和密码password后注册此帐号
	 * @param context		上下文
	 * @param account		用户输入的用户名
	 * @param password		用户输入的密码
	 * @param gameId		游戏ID
	 * @param callback		接口回调
	 */
	public static void registerBySequenceName(Context context, String account, String password, String gameId, Callback callback) {
		if(initContext(context)) {
			// As in the other gameId-first overloads, a missing gameId is reported before any
			// missing account or password.
			if(TextUtils.isEmpty(gameId)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("游戏ID"));
				}
			} else if(TextUtils.isEmpty(account)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("账号"));
				}
			} else if(TextUtils.isEmpty(password)) {
				if(null != callback) {
					callback.onCallback(false, null, null, formatErrorMsgIsNull("密码"));
				}
			} else {
				String msg = "";
				DataCache dataCache = DataCache.getInstance();
				String username = dataCache.randomRegisterName;
				if(TextUtils.isEmpty(username)){
					msg = AccountCheck.invalidAccount(account);
					if(!msg.equals("")){
						if(null != callback) {
							callback.onCallback(false, null, null, msg);
						}
						return;
					}
				}else if(!username.equalsIgnoreCase(account)&&!CommonUtil.isValidEmail(account)){
					msg = AccountCheck.invalidAccount(account);
					if(!msg.equals("")){
						if(null != callback) {
							callback.onCallback(false, null, null, msg);
						}
						return;
					}
				}
				msg = AccountCheck.invalidPwd(account, password);
				if (!msg.equals("")){
					if(null != callback) {
						callback.onCallback(false, null, null, msg);
					}
					return;
				}
				// gameId is passed as the third constructor argument, matching the gameId overload
				// of register.
				HttpSession httpSession = new RegisterCommonSession(account, password, gameId);
				cyrorelHttpRequest(context, callback, httpSession, 0);
			}
		}
	}
	
}
