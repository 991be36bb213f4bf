/*
 * Builds the oneKeyToLogout.do request from the uuid, the cached account id and the game id, with
 * extendValue added as a plain param. The static refreshData then applies the server's reply to
 * local state.
 */
package com.albedex.session.snail;

import com.albedex.data.Account;
import com.albedex.data.AccountFile;
import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;

/**
 * 退出
 *
 */
public class CommonLogoutSession extends BuzHttpSession {
	public CommonLogoutSession(String seqid) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/passport/oneKeyToLogout.do",host);
		setAddress(address);
		addBillingPair("uuid", BillingEncode.enCode(seqid, "GBK"));
		addBillingPair("aid", DataCache.getInstance().account.aid+"");
		addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
		buildParamPair();
		addParam("extendValue", "AN");
	}

	
	/**
	 * Parses the reply with BaseResponse and acts only when getCode() is 1. In that case it
	 * replaces the cached account with an empty Account, clears the manager's current account and
	 * deletes the saved account file. Any other code leaves all three untouched.
	 */
	public static void refreshData(String result){
		BaseResponse response = new BaseResponse(result);
		if(response.getCode() == 1){
			DataCache.getInstance().account = new Account();
			AccountManager.clearCurrentAccount();
			AccountFile.delAccountFile();
		}
	}
}
