/*
 * Entry points for creating orders and querying top-up options, each building a pay session and
 * sending it through the inherited cyrorelHttpRequest helper. Every method does nothing unless
 * initContext(context) returns true. Required strings are checked in parameter order, and the
 * first empty one is reported to the callback (when non-null) as a failure with null data and a
 * formatted "is null" message. The mobile order also needs a nonzero account aid in the shared
 * DataCache, so that cache must hold the account before the call.
 */
package com.albedex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.pay.CreateImprestOrderSession;
import com.albedex.session.pay.CreateMobileOrderSession;
import com.albedex.session.pay.CreateOrderSession;
import com.albedex.session.pay.QueryMobileContentSession;

public class SnailPayManager extends SnailSDK {

	/**
	 * 快速接入,统一下单
	 * @param extra
	 * @param callback
	 */
	public static void createOrder(Context context,Bundle extra,Callback callback){
		// The extra Bundle is not read here, and CreateOrderSession is built with no arguments.
		if (initContext(context)) {
			HttpSession session = new CreateOrderSession();
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	

	/**
	 * 第三方统一下单
	 * @param aid
	 * @param partnerId
	 * @param serverId
	 * @param extra
	 * @param callback
	 */
	public static void createThirdOrder(Context context, String aid, String partnerId,String serverId,Bundle extra, Callback callback){
		// Only aid, partnerId and serverId are checked, so extra may be null when it reaches
		// CreateImprestOrderSession.
		if (initContext(context)) {
			if (TextUtils.isEmpty(aid)) {
				if (callback != null) {
					callback.onCallback(false, null, null, SnailSDK.formatErrorMsgIsNull("aid"));
				}	
				return;
			}
			if (TextUtils.isEmpty(partnerId)) {
				if (callback != null) {
					callback.onCallback(false, null, null, SnailSDK.formatErrorMsgIsNull("partnerId"));
				}	
				return;
			}
			if (TextUtils.isEmpty(serverId)) {
				if (callback != null) {
					callback.onCallback(false, null, null, SnailSDK.formatErrorMsgIsNull("服务器ID"));
				}	
				return;
			}
			HttpSession session = new CreateImprestOrderSession(aid,partnerId,serverId,extra);
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	
	/**
	 * 获取充值类型筛选列表.用于充值类型筛选
	 * @param callback
	 */
	public static void queryMobileContent(Context context, Callback callback) {
		// Takes no arguments beyond the context and builds a plain query session.
		if (initContext(context)) {
			HttpSession session = new QueryMobileContentSession();
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	
	

	/**
	 * 第三方话费充值下单
	 * @param mobileNo 手机号
	 * @param imprestType 充值类型
	 * @param shmoney 充值金额
	 * @param ttbiz
	 * @param extraJson2String
	 * @param callback
	 */
	public static void createMobileOrder(Context context, String mobileNo, String imprestType, String shmoney,String ttbiz,String extraJson2String,
			Callback callback) {
		// ttbiz and extraJson2String are not checked and may be empty or null when passed to the
		// session.
		if (initContext(context)) {
			if (TextUtils.isEmpty(mobileNo)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("手机号"));
				}
				return;
			}
			if (TextUtils.isEmpty(imprestType)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("充值类型"));
				}
				return;
			}
			if (TextUtils.isEmpty(shmoney)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("充值金额"));
				}
				return;
			}
			// A cached aid of 0 becomes an empty string, which the next check rejects; an aid of
			// 1234 becomes "1234" and passes.
			final String aid = DataCache.getInstance().account.aid == 0 ? "" : "" + DataCache.getInstance().account.aid;
			if (TextUtils.isEmpty(aid)) {
				if (callback != null) {
					callback.onCallback(false, null, null,
							SnailSDK.formatErrorMsgIsNull("aid"));
				}
				return;
			}
			// The aid from the cache only gates this step and is not handed to
			// CreateMobileOrderSession.
			HttpSession session = new CreateMobileOrderSession(mobileNo,imprestType,shmoney,ttbiz,extraJson2String);
			cyrorelHttpRequest(context, callback, session, 0);
		}
	}
	
	
}
