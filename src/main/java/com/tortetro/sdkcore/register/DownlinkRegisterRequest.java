/*
 * Two-step SMS registration: requestSmsCode asks the server to send a code to a phone number, and
 * downlinkRegister then submits the phone, password and received code. Both use the context
 * captured by SnailRegister and map callbacks the same way: msgcode 1 calls onSuccess, any other
 * msgcode goes to onFailure unchanged, an unparsable body gives SERVER_RES_ERROR, and a failed
 * call gives CONNECT_TO_SERVER_FAILED.
 */
package com.tortetro.sdkcore.register;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.open.ErrorCode;
import com.tortetro.sdkcore.util.LogUtil;
import com.albedex.SnailRegisterManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class DownlinkRegisterRequest extends SnailRegister {

	private final String TAG = "DownlinkRegisterRequest";

	public void requestSmsCode(String phoneNum, final DownlinkSmsListener listener) {
		SnailRegisterManager.requestSMSForRegister(context, phoneNum, new SnailSDK.Callback() {

			@Override
			public void onCallback(boolean success, String data, String[] userData, String errMsg) {
				if (success) {
					try {
						LogUtil.d(TAG,"requestSmsCode data : "+data);
						JSONObject json = new JSONObject(data);
						// optInt returns 0 when msgcode is missing, so such a reply reports
						// failure code 0, which DownlinkSmsListener names NULLPARAM, rather than a
						// parse error.
						int msgcode = json.optInt("msgcode");
						if (msgcode == 1)
							listener.onSuccess();
						else{
							// Server codes such as 2 (WAIT) or 3 (HADREG) reach the listener as
							// they are.
							listener.onFailure(msgcode,json.optString("message"));
						}
							
					} catch (Exception e) {
						LogUtil.e(TAG,"requestSmsCode analyerror: "+e);
						listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_SERVER_RES_ERROR, "服务器返回数据异常");
					}
				} else {
					listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_CONNECT_TO_SERVER_FAILED, "无法连接服务器");
				}
			}

		});
	}

	public void downlinkRegister(String phoneNum, String password, String verCode, final RegisterListener listener) {
		int gid = SnailData.getInstance().getPlatformAppId();
		// Same fallback as the other register requests: app id 0 sends "36".
		String gameId = gid == 0 ? "36" : String.valueOf(gid);
		LogUtil.d("TAG", "general register gameid is " + gameId);
		SnailRegisterManager.registerBySMS(context, phoneNum, password, verCode, gameId, new SnailSDK.Callback() {

			@Override
			public void onCallback(boolean success, String data, String[] userData, String errMsg) {
				if (success) {
					try {
						LogUtil.d(TAG,"downlinkRegister result: "+data);
						JSONObject json = new JSONObject(data);
						int msgcode = json.optInt("msgcode");
						if (msgcode == 1)
							listener.onSuccess();
						else
							listener.onFailure(msgcode, json.optString("message",""));
					} catch (Exception e) {
						LogUtil.e(TAG,"downlinkRegister analyerror: "+e);
						// Unlike requestSmsCode, failures here always carry an empty message.
						listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_SERVER_RES_ERROR, "");
					}
				} else {
					listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_CONNECT_TO_SERVER_FAILED, "");
				}
			}
		});
	}
}
