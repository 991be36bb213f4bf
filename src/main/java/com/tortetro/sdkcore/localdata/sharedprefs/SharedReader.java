/*
 * Reads values back from shared preferences under the keys declared in SharedSuper. Most string
 * values are stored as hex text encrypted with AES and are decrypted with OWN_KEY. Some results
 * are built from several entries: the account joins three stored pieces, and real-name data is
 * keyed by the decrypted AID. The UUID and SSO session ID first ask external SDK calls and fall
 * back to local storage. checkChangPwdFlag also clears login data through SharedDeleter and resets
 * its flag through SharedWriter.
 */
package com.tortetro.sdkcore.localdata.sharedprefs;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tortetro.sdkcore.model.AccountListCache;
import com.tortetro.sdkcore.util.Codecs;
import com.tortetro.sdkcore.util.ImageUtils;
import com.tortetro.sdkcore.util.LogUtil;
import com.albedex.SnailSDK;
import com.albedex.utils.CommonUtil;

public class SharedReader extends SharedSuper {
	
	/**
	 * 本地数据解密所用的AES密钥
	 */
	private static final String OWN_KEY = "YOUR_AES_KEY_16B";

	final String TAG = "SharedReader";

	public SharedReader() {
		super();
	}

	/**
	 * get init
	 */
	public boolean getInit(){
		return ShareUtil.read(context, IS_INTI_SUCCESS, false);
	}
	
	/**
	 * 获取是否一键登录标志
	 * 
	 * @return true:一键登录， 反之为false
	 */
	public boolean getIsOneKey(boolean defaultValue) {
		return ShareUtil.read(context, IS_ONE_KEY, defaultValue);
	}
	
	/**
	 * 获取IMSI方式登录时使用的手机号码 返回明文号码
	 */
	public String getPhoneNumForImsiLogin() {
		String imsiPhone = ShareUtil.read(context, IMSI_PHONE_NUM, "");
		// The emptiness check keeps the stored default "" away from the decrypt call, so a missing
		// entry comes back as "". The same pattern repeats in the other decrypting getters.
		if (!TextUtils.isEmpty(imsiPhone)) {
			imsiPhone = Codecs.aesDecryptHex(imsiPhone, OWN_KEY);
		}
		return imsiPhone;
	}
	
	/**
	 * 返回IMSI登录的时候是否已经存在手机号码
	 * 
	 * @return true:存在，false：不存在
	 */
	public boolean checkPhoneNumForImsiLogin() {
		String phonenum = getPhoneNumForImsiLogin();
		// This goes through the decrypting getter, so it tests the decrypted text, not just
		// whether a raw entry exists.
		return !TextUtils.isEmpty(phonenum) ? true : false;
	}
	
	/**
	 * 是否使用IMSI方式登录
	 * 
	 * @return true则使用IMSI方式登录，默认false
	 */
	public boolean getIsImsiLogin() {
		return ShareUtil.read(context, IS_IMSI_LOGIN, false);
	}
	
	/**
	 * 获取IMSI登录时使用的IMSI
	 */
	public String getImsiForLogin() {
		String iMSIFORlogin = ShareUtil.read(context, IMSI_FOR_LOGIN, "");
		if (!TextUtils.isEmpty(iMSIFORlogin)) {
			iMSIFORlogin = Codecs.aesDecryptHex(iMSIFORlogin, OWN_KEY);
		}
		return iMSIFORlogin;
	}
	
	/**
	 * 获取UUID, 优先获取多应用账号系统返回的id，如果返回为空则返回商户自身生成的uuid
	 */
	public String getUuid(){
		
		String ssouuuid;
		// A thrown exception and an empty result both lead to the locally stored UUID. The
		// exception path logs the error and returns straight away.
		try{
			ssouuuid = SnailSDK.getLoginUUID();
		}catch(Exception e){
			LogUtil.e(TAG, "get billing uuid error");
			LogUtil.w(TAG, e);
			return getLocalUuid();
		}
		
		if(TextUtils.isEmpty(ssouuuid)){
			ssouuuid = getLocalUuid();
		}
		return ssouuuid;
	}
	
	/**
	 * 获取商户自身生成的uuid
	 */
	private String getLocalUuid(){
		
		String uuid = ShareUtil.read(context, UUID, "");
		if (!TextUtils.isEmpty(uuid)) {
			uuid = Codecs.aesDecryptHex(uuid, OWN_KEY);
		}
		return uuid;
	}
	
	/**
	 * 检查本地商户自身生成的uuid是否存在
	 */
	public boolean checkUuid(){
		// This checks only the locally stored UUID and ignores the SDK value that getUuid prefers.
		return !TextUtils.isEmpty(getLocalUuid());
	}
	
	/**
	 * 检查IMSI登录时使用的IMSI是否已经存在
	 */
	public boolean checkImsiForLogin() {
		String imsi = getImsiForLogin();
		return !TextUtils.isEmpty(imsi) ? true : false;
	}

	/**
	 * 获取记录退出状态的SIMCARD信息
	 * 用于判断是否是双卡双待的卡2   index:1
	 * @return 明文
	 */
	public String getLastSimCardInfo() {
		String simCardInfo = ShareUtil.read(context, SIM_CARD_INFO, "");
		if (!TextUtils.isEmpty(simCardInfo)) {
			simCardInfo = Codecs.aesDecryptHex(simCardInfo, OWN_KEY);
		}
		return simCardInfo;
	}

	/**
	 * 获取AID
	 * 
	 * @return 明文
	 */
	public String getAid() {
		String aid = ShareUtil.read(context, AID, "");
		if (!TextUtils.isEmpty(aid)) {
			aid = Codecs.aesDecryptHex(aid, OWN_KEY);
		}
		return aid;
	}

	/**
	 * 设备是否曾经成功登录过， true则登录过，反之false。
	 */
	public boolean checkAid() {
		String aid = getAid();
		return !TextUtils.isEmpty(aid) ? true : false;
	}

	/**
	 * 获取ACC_1
	 */
	private String getAcc_1() {
		String acc_1 = ShareUtil.read(context, ACC_1, "");
		if (!TextUtils.isEmpty(acc_1)) {
			acc_1 = Codecs.aesDecryptHex(acc_1, OWN_KEY);
		}
		return acc_1;
	}

	/**
	 * 获取ACC_replace
	 */
	private String getAcc_replace() {
		String acc_replace = ShareUtil.read(context, ACC_REPLACE, "");
		if (!TextUtils.isEmpty(acc_replace)) {
			acc_replace = Codecs.aesDecryptHex(acc_replace, OWN_KEY);
		}
		return acc_replace;
	}

	/**
	 * 获取ACC_3
	 */
	private String getAcc_3() {
		
		String acc_3 = ShareUtil.read(context, ACC_3, "");
		if (!TextUtils.isEmpty(acc_3)) {
			acc_3 = Codecs.aesDecryptHex(acc_3, OWN_KEY);
		}
		return acc_3;
	}

	/**
	 * 获取明文账号信息
	 * 
     * @return 明文账号信息
	 */
	public String getPlainAccount() {
		
		String acc_1 = getAcc_1();
		String acc_replace = getAcc_replace();
		String acc_3 = getAcc_3();
		// Each piece is decrypted separately before joining. For example, pieces "ab", "" and "cd"
		// give "abcd".
		String account = acc_1 + acc_replace + acc_3;
		// When all three pieces are empty the result is null rather than "". TextUtils.isEmpty
		// treats both the same, but getShowAlias can pass this null on to its caller.
		if (TextUtils.isEmpty(acc_1) && TextUtils.isEmpty(acc_replace)
				&& TextUtils.isEmpty(acc_3)) {
			account = null;
		}
		return account;
	}

	/**
	 * 本地是否有帐号数据
	 */
	public boolean checkAccount() {
		
		String account = getPlainAccount();
		return !TextUtils.isEmpty(account) ? true : false;
	}

	/**
	 * 获取用户密码
	 * 
	 * @return 明文
	 */
	public String getPassword() {
		String pwd = ShareUtil.read(context, PASSWORD, "");
		if (!TextUtils.isEmpty(pwd)) {
			pwd = Codecs.aesDecryptHex(pwd, OWN_KEY);
		}
		return pwd;
	}
	
	/**
	 * 检查本地是否有密码存在
	 * 
	 * @return 有密码 true
	 */
	public boolean checkPassword() {
		
		String password = getPassword();
		return !TextUtils.isEmpty(password) ? true : false;
	}
	
	/**
	 * 获取用户密码
	 * 
	 * @return 密码
	 */
	public String getPassword(String account) {

		// Unlike the no-argument getPassword, this reads a per-account password from
		// AccountListCache instead of the single PASSWORD entry. The account is lowercased first,
		// so "Bob" and "bob" find the same entry. An empty account returns "".
		String password = "";
		if (!TextUtils.isEmpty(account)) {
			account = account.toLowerCase();
			AccountListCache accountListCache = AccountListCache
					.getInstance(context);
			password = accountListCache.getPassword(account);
		}
		return password;
	}

	/**
	 * 获取别名
	 * 
	 * @return 别名
	 */
	public String getAlias() {
		String alias = ShareUtil.read(context, ALIAS, "");
		if (!TextUtils.isEmpty(alias)) {
			alias = Codecs.aesDecryptHex(alias, OWN_KEY);
		}
		return alias;
	}

	/**
	 * 获取界面展示的账号
	 */
	public String getShowAlias() {
		
		// IS_ACCOUNT_LOGIN defaults to true. The alias is therefore shown only when a false flag
		// was stored and the alias is non-empty. Otherwise the joined plain account is shown,
		// which may be null.
		boolean is_account_login = ShareUtil.read(context, IS_ACCOUNT_LOGIN, true);
		return !is_account_login && !TextUtils.isEmpty(getAlias()) ? getAlias() : getPlainAccount();
	}

	/**
	 * 获取是否是来自随便注册的boolean值
	 */
	public boolean getBoolAboutRandomReg() {
		return ShareUtil.read(context, IS_FROM_RANDOM_REG, false);
	}

	/**
	 * 获取实名认证状态
	 */
	public int getRealNameState() {
		if (checkAid()) {
			
			// The key is the decrypted AID followed by the suffix. For example, AID "123" reads
			// key "123r_l_s", so each AID keeps its own entry. With no AID or no entry, the method
			// returns 1.
			String realNameState = ShareUtil.read(context, getAid() + REALNAME_STATUS, "");
			if (!TextUtils.isEmpty(realNameState)) {
				realNameState = Codecs.aesDecryptHex(realNameState, OWN_KEY);
				// The decrypted text is parsed as a decimal integer.
				return Integer.parseInt(realNameState);
			}
		}
		return 1;
	}
	
	/**
	 * 获取实名认证姓名
	 */
	public String getCertificationName() {
		if (checkAid()) {
			
			// This uses the same AID-prefixed keying as getRealNameState, as do the ID-card and
			// phone-number getters below. Each returns "" when there is no AID or no entry.
			String name = ShareUtil.read(context, getAid() + CERTIFICATION_NAME, "");
			if (!TextUtils.isEmpty(name)) {
				name = Codecs.aesDecryptHex(name, OWN_KEY);
				return name;
			}
		}
		return "";
	}
	
	/**
	 * 获取实名认证身份证
	 */
	public String getCertificationPasswd() {
		
		if (checkAid()) {
			
			String passwd = ShareUtil.read(context, getAid() + CERTIFICATION_PASSWORD, "");
			if (!TextUtils.isEmpty(passwd)) {
				passwd = Codecs.aesDecryptHex(passwd, OWN_KEY);
				return passwd;
			}
		}
		return "";
	}
	
	/**
	 * 获取实名认证所绑定的电话号码
	 */
	public String getCertificationPhoneno() {
		
		if (checkAid()) {
			
			String phoneno = ShareUtil.read(context, getAid() + CERTIFICATION_PHONENO, "");
			if (!TextUtils.isEmpty(phoneno)) {
				phoneno = Codecs.aesDecryptHex(phoneno, OWN_KEY);
				return phoneno;
			}
		}
		return "";
	}

	/**
	 * 获取统一登录的sessionid
	 */
	public String getSsoSessionId() {
		String sessionid = "";

		// The value from CommonUtil.getSessionID wins. The locally stored SSO session ID is read
		// only when that call throws or returns an empty value.
		try {
			sessionid = CommonUtil.getSessionID();
		} catch (Exception e) {
			LogUtil.e(TAG, "getSsoSessionId error");
			LogUtil.w(TAG, e);
		}

		if (TextUtils.isEmpty(sessionid)) {
			sessionid = ShareUtil.read(context, SSO_SESSION_ID, "");
			if (!TextUtils.isEmpty(sessionid)) {
				sessionid = Codecs.aesDecryptHex(sessionid, OWN_KEY);
			}
		}
		return sessionid;
	}
	
	/**
	 * 获取用户头像
	 */
	public String getPhoto() {
		
		// Here the AID goes after the key, the reverse of the real-name keys. For example, AID
		// "123" gives "c_p123", and with no AID the key is plain "c_p".
		String cphoto = ShareUtil.read(context, C_PHOTO + getAid(), "");
		if (!TextUtils.isEmpty(cphoto)) {
			cphoto = Codecs.aesDecryptHex(cphoto, OWN_KEY);
		}
		return cphoto;
	}

	/**
	 * 获取用户头像 Bitmap
	 */
	public Bitmap getHeadIcon() {

		// The head icon is stored as unencrypted Base64 text under "c_headIcon" plus the AID. An
		// empty entry yields null instead of a Bitmap.
		String cHeadIcon = ShareUtil.read(context, "c_headIcon" + getAid(), "");
		return TextUtils.isEmpty(cHeadIcon) ? null : ImageUtils.getBitmapFromBase64(cHeadIcon) ;
	}

	/**
	 * 读取修改密码失败标志，置位时需要清空登录数据，方便下次能走login自动登陆
	 */
	private boolean getChangPwdFlag() {
		
		return ShareUtil.read(context, IS_CHANGPWD_FAILED, false);
	}
	
	public void checkChangPwdFlag(){
		
		// Login data is cleared first and the flag is reset afterwards, so the cleanup runs once
		// for each recorded failure.
		if(getChangPwdFlag()){
		    new SharedDeleter().clearLoginData();
			new SharedWriter().saveChangPwdFlag(false);
		}
	}

	/**
	 * 获取登陆成功后的sessionid
	 */
	public String getSessionId() {
		String sessionId = ShareUtil.read(context, SESSION_ID, "");
		if (!TextUtils.isEmpty(sessionId)) {
			sessionId = Codecs.aesDecryptHex(sessionId, OWN_KEY);
		}
		return sessionId;
	}

	/**
	 * 获取渠道角色正确的接口的session
	 */
	public String getRoleSession() {
		String roleSession = ShareUtil.read(context, ROLE_SESSION, "");
		if (!TextUtils.isEmpty(roleSession)) {
			roleSession = Codecs.aesDecryptHex(roleSession, OWN_KEY);
		}
		return roleSession;
	}

	/**
	 * 获取渠道角色正确的接口的用户id
	 */
	public String getRoleUserId() {
		String roleUserId = ShareUtil.read(context, ROLE_USERID, "");
		if (!TextUtils.isEmpty(roleUserId)) {
			roleUserId = Codecs.aesDecryptHex(roleUserId, OWN_KEY);
		}
		return roleUserId;
	}

	/**
	 * 获取用户uid
	 */
	public String getUid() {
		
		String uid = ShareUtil.read(context, UID, "");
		if (!TextUtils.isEmpty(uid)) {
			uid = Codecs.aesDecryptHex(uid, OWN_KEY);
		}
		return uid;
	}

	/**
	 * 获取账户手机号
	 * 
	 * @return 返回明文手机号
	 */
	public String getAccount() {
		String account = ShareUtil.read(context, ACCOUNT, "");
		if (!TextUtils.isEmpty(account)) {
			// Unlike the other getters, a decrypt exception is caught here. In that case the
			// still-encrypted stored text is returned.
			try {
				account = Codecs.aesDecryptHex(account, OWN_KEY);
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
		}
		return account;
	}

	/**
	 * 获取昵称
	 */
	public String getNickName() {
		
		String nickName = ShareUtil.read(context, NICK_NAME, "");
		if (!TextUtils.isEmpty(nickName)) {
			nickName = Codecs.aesDecryptHex(nickName, OWN_KEY);
		}
		return nickName;
	}

	/**
	 * 登陆状态判断
	 */
	public boolean isLogin() {
		
		// All five values must be non-empty. The && chain stops at the first empty one, so later
		// getters and their decryption are skipped.
		return !TextUtils.isEmpty(getSsoSessionId())
				&& !TextUtils.isEmpty(getAid())
				&& !TextUtils.isEmpty(getAccount())
				&& !TextUtils.isEmpty(getSessionId())
				&& !TextUtils.isEmpty(getUid());
	}
	
	/**
     * 获取最后一次登陆的渠道
     */
    public String getLoginChannel() {
    	
        // This value and the plain getters below are stored as plain text, with no decryption
        // applied.
        return ShareUtil.read(context, CHANNEL_FOR_LOGIN, "");
    }
    
    /**
	 * get device uuid
	 */
	public String getMobileUuid() {
		
		return ShareUtil.read(context, MOBILE_UUID, "");
	}

	
	public String getCImei() {
		
		return ShareUtil.read(context, CIMEI, "");
	}

	/**
	 * 从配置文件中获得deviceuuidstr
	 */
	public String getDeviceUuid() {
		
		return ShareUtil.read(context, SNAILLOG_DEVICE_UUID, "");
	}

	/**
	 * 从配置文件中获取充值接口所用参数
	 */
	public String getChannelId() {
		
		// The default is "0" rather than "", so ManifestReader's fallback media ID is "0" when
		// nothing was stored.
		return ShareUtil.read(context, CHANNELID, "0");
	}

	public String getSso() {
		
		return ShareUtil.read(context, SSO, "");
	}
    
    /**
     * 浮标相关
     */
    public boolean getIsEmailAccount() {
		return ShareUtil.read(context, IS_EMAIL, false);
	}

	public boolean getHasSetFloatPosition() {
		return ShareUtil.read(context, HAS_SET_FLOAT_POS, false);
	}
	
	/**
	 * 获取退出数据缓存
	 */
	public String getLogoutData(){
	    String logoutData = ShareUtil.read(context, LOGOUT_DATA, "");
        if (!TextUtils.isEmpty(logoutData)) {
            // The logout cache uses the same encrypted-hex storage as the other decrypting
            // getters.
            logoutData = Codecs.aesDecryptHex(logoutData, OWN_KEY);
        }
	    return logoutData;
	}
}
