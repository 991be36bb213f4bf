/*
 * Removes stored values through ShareUtil.clear, using the key names inherited from SharedSuper.
 * It also drops saved accounts from AccountListCache. Each small method clears one key, while
 * clearLoginData clears the session-related set together.
 */
package com.tortetro.sdkcore.localdata.sharedprefs;

import android.text.TextUtils;

import com.tortetro.sdkcore.model.AccountListCache;

public class SharedDeleter extends SharedSuper{
	
	public SharedDeleter() {
		super();
	}

	/**
	 * 清空AID
	 */
	public void clearAid() {
		ShareUtil.clear(context, AID);
	}
	
	/**
	 * 清空ALIAS
	 */
	public void clearAlias() {
		ShareUtil.clear(context, ALIAS);
	}

	/**
	 * 清空IMSI登录时使用的IMSI
	 */
	public void clearImsiForLogin() {
		ShareUtil.clear(context, IMSI_FOR_LOGIN);
	}
	
	/**
	 * 清空IMSI登录时使用的手机号码
	 */
	public void clearPhoneNumForImsiLogin() {
		ShareUtil.clear(context, IMSI_PHONE_NUM);
	}

	/**
	 * 清空记录退出状态的SIMCARD信息
	 */
	public void clearLastSimCardInfo() {
		ShareUtil.clear(context, SIM_CARD_INFO);
	}
	/**
	 * 删除账号
	 * 
	 * @param account 要删除的帐号
	 */
	public void removeAccount(String account) {
		// Null or empty accounts are ignored. The name is lowercased so it matches the lowercased
		// lookup that SharedReader.getPassword(String) uses on the same cache.
		if (!TextUtils.isEmpty(account)) {
		    account = account.toLowerCase();
			AccountListCache.getInstance(context).removeAccount(context,
					account);
		}
	}

	/**
	 * 注销时清除登录数据
	 */
	public void clearLoginData() {
		// AID, the account pieces, password, alias and UUID are left in place, so checkAid and
		// checkAccount still succeed afterwards. isLogin turns false because the session ID and
		// UID are gone.
		ShareUtil.clear(context, TOKEN);
		ShareUtil.clear(context, SESSION_ID);
		ShareUtil.clear(context, SSO_SESSION_ID);
		ShareUtil.clear(context, SSO);
		ShareUtil.clear(context, UID);
		ShareUtil.clear(context, ROLE_USERID);
		ShareUtil.clear(context, ROLE_SESSION);
		ShareUtil.clear(context, IS_EMAIL);
		ShareUtil.clear(context, C_PHOTO);
		ShareUtil.clear(context, NICK_NAME);
	}
}
