/*
 * Changes the logged-in user's password given the old one, then updates stored credentials
 * according to the server's msgcode. changePwd sends the request and parseChangePwdResult handles
 * the reply. The listener's forwardTo is called on success and end on every other outcome,
 * including a failed call, which shows errMsg and ends with (0, 0).
 */
package com.tortetro.sdkcore.changepwd.change;

import android.text.TextUtils;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.changepwd.ChangePwd;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.MD5;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;
import com.albedex.session.base.BillingEncode;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdRequest extends ChangePwd {

	public ChangePwdRequest() {
		super();
		TAG = "ChangePwdRequest";
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param l
	 */
	public void changePwd(final String oldPwd, final String newPwd, final LoginCallbackListener l) {
		LogUtil.d("TAG", "old pwd=== ****** ====new pwd==== ******");

		SharedReader shareReader = new SharedReader();

		LogUtil.d("TAG", "uuid === " + shareReader.getUuid());
		LogUtil.d("TAG", "uuid encode === " + BillingEncode.enCode(shareReader.getUuid(), "GBK"));

		AlbeDexManager.modifyPwdByOldPwd(context,oldPwd, newPwd, true, new SnailSDK.Callback() {
			@Override
			public void onCallback(boolean result, String resultMsg, String[] is, String errMsg) {
				if (result) {
					parseChangePwdResult(resultMsg, newPwd, l);
				} else {
					SnailUtil.showToast(errMsg);
					if (l != null) {
						l.end(0, 0);
					}
				}
			}
		});
	}

	private void parseChangePwdResult(String result, String newPwd, LoginCallbackListener l) {
		LogUtil.d("TAG", "ChangePwd result is " + result);

		SharedWriter sharedWriter = new SharedWriter();
		String md5od;
		try {
			JSONObject returnJson = new JSONObject(result);
			int msgcode = returnJson.getInt("msgcode");
			// On success, the new sessionId is stored, and the uppercase MD5 of the new password
			// replaces both the stored password and the saved account entry for the current alias.
			// The sessionId and hash are computed before any write, so a missing sessionId key
			// stores nothing and ends through the catch.
			if (msgcode == 1) {

				String p = returnJson.getString("sessionId");
				md5od = MD5.encrypt(newPwd).toUpperCase();
				// 改密码成功 保存密码和账号
				sharedWriter.savePassword(md5od);
				sharedWriter.saveSsoSessionId(p);
				SharedReader sharedReader = new SharedReader();
				sharedWriter.saveAccountArray(sharedReader.getShowAlias(), md5od, false);
				SnailUtil.showToast("密码已经修改，请用新密码登录！");
				if (l != null) l.forwardTo();

			} else if (msgcode == 13107) {
				String p = returnJson.getString("sessionId");

				if (!TextUtils.isEmpty(p)) {
					sharedWriter.saveSsoSessionId(p);
					if (l != null)
						l.end(0, 13107);
				} else {
					SdkServerUtil.logout();
					if (l != null)
						l.end(0, 0);
				}
				SnailUtil.showToast("旧密码不正确，请确认后重试");
			} else if (msgcode == 13126) {
				SnailUtil.showToast("您当前的登录状态无法修改密码，请重新登录");
				sharedWriter.saveChangPwdFlag(true);
				if (l != null)
					l.end(0, 0);

			} else {
				SnailUtil.showToast("修改密码失败");
				if (l != null)
					l.end(0, 0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (l != null)
				l.end(0, 0);
		}
	}
}
