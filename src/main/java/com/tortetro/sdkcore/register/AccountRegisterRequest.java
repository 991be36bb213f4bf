/*
 * Registers an account by name and password through SnailRegisterManager.register, then turns the
 * asynchronous callback into a single RegisterListener.onSuccess or onFailure call.
 */
package com.tortetro.sdkcore.register;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.open.ErrorCode;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.albedex.SnailRegisterManager;
import com.albedex.SnailSDK;

import org.json.JSONObject;

public class AccountRegisterRequest extends SnailRegister{
	final String TAG = "AccountRegisterRequest";
	/**
	 * 常规注册，非短信
	 * */
	public void generalRegister(String account, String password, final RegisterListener listener) {
		int gid = SnailData.getInstance().getPlatformAppId();
		// A platform app id of 0 is treated as unset and "36" is sent; any other id is sent as its
		// decimal text, e.g. 1002 becomes "1002".
		String gameId = gid == 0 ? "36" : String.valueOf(gid);
		LogUtil.d("TAG","general register gameid is "+gameId);
		SnailRegisterManager.register(SnailData.getInstance().getContext(), account, password, gameId, new SnailSDK.Callback() {

			@Override
			public void onCallback(boolean success, String responseString, String[] userData, String errMsg) {
				if(success){
					try {
						LogUtil.d(TAG,"generalRig result is "+ responseString);
						JSONObject json = new JSONObject(responseString);
						int code = json.getInt("msgcode");
						// Only msgcode 1 is success; any other server msgcode goes to the listener
						// unchanged, so onFailure can receive server codes as well as ErrorCode
						// values.
						if (code == 1) {
							listener.onSuccess();
						} else{
							// getString throws when message is absent, which sends the flow to the
							// catch and reports REGISTER_FAILED instead.
							String message = json.getString("message");
							listener.onFailure(code,message);
						}
					}catch (Exception e) {
						LogUtil.e(TAG,e.getMessage(),e.getCause());
						listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_REGISTER_FAILED, "服务器返回数据异常"+SnailUtil.appendCode(108));
					}
					
				}else{
					LogUtil.e(TAG,"========generalRegister failure: "+errMsg );
					// Transport failure uses the same code as a parse failure, and passes the
					// SDK's error text.
					listener.onFailure(ErrorCode.SNAIL_COM_PLATFORM_ERROR_REGISTER_FAILED, errMsg);
				}
				
			}
		});
	}
}
