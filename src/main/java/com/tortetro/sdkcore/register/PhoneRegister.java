/*
 * One-key registration for a phone number through SnailRegisterManager.oneKeyRegister. On success
 * it waits 2.5 seconds on the main thread and then logs in: through UplinkLoginRequest with the
 * returned aid and the SIM-based UUID, or through ImsiLoginRequest with the phone when isImsiLogin
 * is set. Each failure shows a toast and calls l.end(0, code); l may be null.
 */
package com.tortetro.sdkcore.register;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.login.imsi.ImsiLoginRequest;
import com.tortetro.sdkcore.login.uplink.UplinkLoginRequest;
import com.tortetro.sdkcore.open.ErrorCode;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.SnailRegisterManager;
import com.albedex.SnailSDK;
import com.albedex.utils.CommonUtil;

import org.json.JSONObject;

public class PhoneRegister extends SnailRegister {

	public PhoneRegister(){
		// Replaces the inherited tag so log lines name this class.
		TAG = "PhoneRegister";
	}
	
	public void oneKeyRegister(final Activity activity,final String phone,final boolean isImsiLogin, final LoginCallbackListener l) {
		int gid = SnailData.getInstance().getPlatformAppId();
		String gameId = gid == 0 ? "36" : String.valueOf(gid);
		LogUtil.d(TAG, "oneKeyRegister register gameid is " + gameId);
		SnailRegisterManager.oneKeyRegister(activity, phone, gameId, new SnailSDK.Callback() {

			@Override
			public void onCallback(boolean success, String result, String[] strings, String reason) {
				if (success) {
					try {
						LogUtil.d("TAG", "oneKeyRegister result is " + result);
						JSONObject jsonObject = new JSONObject(result);
						int msgcode = jsonObject.getInt("msgcode");
						// Only msgcode 1 continues; a missing "aid" makes getString throw and the
						// flow goes to the catch path.
						if (msgcode == 1) {
							final String aid = jsonObject.getString("aid");
							// Posting to the main looper runs the login on the main thread
							// whatever thread the callback used.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									// The flag chosen by the caller selects which login request
									// follows registration.
									if(!isImsiLogin){
										new UplinkLoginRequest().oneKeyLogin(activity, aid, CommonUtil.getUUIDBySim(), l);
									}else{
										new ImsiLoginRequest().imsiLogin(activity, phone, l);
									}
								}
							}, 2500);
						} else {
							SnailUtil.showToast("快速注册失败");
							if(l != null){
								l.end(0, ErrorCode.SNAIL_COM_PLATFORM_ERROR_ONE_KEY_REGISTER_FAILED);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Parse failures report SERVER_RES_ERROR; server and transport failures
						// below report ONE_KEY_REGISTER_FAILED.
						SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(109));
						if(l != null){
							l.end(0, ErrorCode.SNAIL_COM_PLATFORM_ERROR_SERVER_RES_ERROR);
						}
					}
				} else {
					LogUtil.w(TAG, "oneKeyRegister failed====== " + reason);
					SnailUtil.showToast("快速注册失败");
					if(l != null){
						l.end(0, ErrorCode.SNAIL_COM_PLATFORM_ERROR_ONE_KEY_REGISTER_FAILED);
					}
				}
			}
		});
	}

}
