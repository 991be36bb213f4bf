/*
 * In one request to the business host, binds a mobile number, confirmed by its SMS code, and
 * changes the account's password. Both passwords go through BillingEncode.MD5 and then
 * BillingEncode.enCode with GBK. The account is GBK-encoded too, while mobile and SMS code are
 * sent as given.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;

public class BindMobileAliaseUpdatePwdSession extends BuzHttpSession {
	public BindMobileAliaseUpdatePwdSession(String account, String mobile,
			String smsCode, String oldPwd, String newPwd) {

		String host = DataCache.getInstance().hostParams.hostBusiness;
		BillingSecurity security = this.getSecurity();
		String address = String.format("%s/passport/update/bindMobileAndAliaseAndUpdatePasswd.do", host,security.accessId,security.accessType);
		setAddress(address);
		addBillingPair("account", BillingEncode.enCode(account, "GBK"));
		addBillingPair("mobile", mobile);
		addBillingPair("smsCode", smsCode);
		addBillingPair("oldPasswd",BillingEncode.enCode(BillingEncode.MD5(oldPwd),"GBK"));//MD5再用GBK编码
		addBillingPair("newPasswd",BillingEncode.enCode(BillingEncode.MD5(newPwd),"GBK"));//MD5再用GBK编码
		buildParamPair();
	}
}
