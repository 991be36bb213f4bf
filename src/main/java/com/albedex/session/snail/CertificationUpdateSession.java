/*
 * Builds a saveCertification.do request that stores a real name, identity number and mobile number
 * for an account. Security follows the cached sandbox flag. Only the real name is passed through
 * BillingEncode.enCode with gbk; identity and mobile go in unchanged.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * 联合实名制修改
 *
 */
public class CertificationUpdateSession extends DataInfoHttpSession{
	/**
	 * Takes the account id from the cached account. The parameter order (username, mobileNo,
	 * identity) differs from the other constructor's (aid, mobileNo, username, identity). All are
	 * Strings, so a mix-up compiles silently.
	 */
	public CertificationUpdateSession(String username, String mobileNo, String identity) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/saveCertification.do",host);
		setAddress(address);
		addBillingPair("aid", DataCache.getInstance().account.aid + "");
		addBillingPair("realName", BillingEncode.enCode(username, "gbk"));
		addBillingPair("identity", identity);
		addBillingPair("mobile", mobileNo);
		buildParamPair();
	}

	public CertificationUpdateSession(String aid, String mobileNo, String username, String identity) {
		String host = DataCache.getInstance().hostParams.hostBusiness;
		String address = String.format("%s/fbi/account/saveCertification.do",host);
		setAddress(address);
		// aid is already a String here, so the appended empty string does not change its value.
		addBillingPair("aid", aid + "");
		addBillingPair("realName", BillingEncode.enCode(username, "gbk"));
		addBillingPair("identity", identity);
		addBillingPair("mobile", mobileNo);//手机号码
		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox
				: BillingSecurity.security;
	}
}
