/*
 * Static registration helpers that start a core request and forward its outcome to the app's open
 * listener. Account and downlink registration pass success and failure codes through unchanged.
 * getCodeBydownlinkRegist asks for an SMS code for a phone number, and downlinkRegist submits the
 * phone number, password and verification code. Phone registration first reads SIM info and then
 * queries uplink login state. Each listener is called without a null check, so callers must supply
 * one.
 */
package com.tortetro.sdklogic.regist;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortetro.sdkcore.aas.logic.LoginCallbackListener;
import com.tortetro.sdkcore.login.uplink.UplinkLoginRequest;
import com.tortetro.sdkcore.register.AccountRegisterRequest;
import com.tortetro.sdkcore.register.DownlinkRegisterRequest;
import com.tortetro.sdkcore.register.DownlinkSmsListener;
import com.tortetro.sdkcore.register.RegisterListener;
import com.tortetro.sdkcore.sms.SnailSms;
import com.tortetro.sdkcore.util.PhoneUtil;
import com.tortetro.sdklogic.open.listener.OnDownlinkSmsListener;
import com.tortetro.sdklogic.open.listener.OnRegistListener;

public class RegistLogic {

	/**
	 * 账号注册
	 * @param account
	 * @param password
	 * @param listener
	 */
	public static void accountRegist(final String account, String password,
			final OnRegistListener listener) {
		// A new request object is created per call, so concurrent registrations do not share
		// request state.
		AccountRegisterRequest request = new AccountRegisterRequest();
		request.generalRegister(account, password, new RegisterListener() {

			@Override
			public void onSuccess() {
				listener.onSuccess();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				listener.onFailure(errCode, errMsg);
			}
		});
	}
	
	/**
	 * 快速注册
	 * @param MAct
	 * @param listener
	 */
	public static void phoneRegist(final Activity MAct, final OnRegistListener listener) {
		// An empty SIM result ends the flow at once: the listener gets code -8, a short toast
		// shows the same message, and no request is sent.
		String sPhoneNum = PhoneUtil.getSimCardInfo(MAct);
		if (TextUtils.isEmpty(sPhoneNum)) {
			listener.onFailure(-8, "检测sim卡失败,无法完成手机号注册!");
			Toast.makeText(MAct, "检测sim卡失败,无法完成手机号注册!", Toast.LENGTH_SHORT).show();
		} else {
			UplinkLoginRequest request = new UplinkLoginRequest();
			// Both outcomes unregister the login SMS receiver before notifying the listener, so
			// the receiver is released whether registration succeeds or fails.
			request.queryState(MAct, new LoginCallbackListener() {

				@Override
				public void forwardTo() {
					SnailSms.unRegLoginSmsReceiver();
					listener.onSuccess();
				}

				@Override
				public void end(int endState, int errorCode) {
					SnailSms.unRegLoginSmsReceiver();
					listener.onFailure(errorCode, "快速注册失败");
				}
			});
		}
	}
	
	
	/**
	 * 下发短信 -- 获取验证码
	 * @param phoneNum
	 * @param listener
	 */
	public static void getCodeBydownlinkRegist(final String phoneNum,final OnDownlinkSmsListener listener) {
			// This only requests the code; registration happens in a separate downlinkRegist call.
			DownlinkRegisterRequest request = new DownlinkRegisterRequest();
			request.requestSmsCode(phoneNum,new DownlinkSmsListener(){

				@Override
				public void onSuccess() {
					listener.onSuccess();
				}

				@Override
				public void onFailure(int errCode, String errMsg) {
					listener.onFailure(errCode, errMsg);
				}
			});
	}
	
	
	

	/**
	 * 以下发方式完成手机号注册
	 * @param phoneNum
	 * @param password
	 * @param vercode
	 * @param listener
	 */
	public static void downlinkRegist(String phoneNum, String password,
			String vercode, final OnRegistListener listener) {
		DownlinkRegisterRequest request = new DownlinkRegisterRequest();
		request.downlinkRegister(phoneNum, password, vercode,
				new RegisterListener() {

					@Override
					public void onSuccess() {
						listener.onSuccess();
					}

					@Override
					public void onFailure(int errCode, String errMsg) {
						listener.onFailure(errCode, errMsg);
					}

				});
	}
}
