/*
 * Builds a signed POST request to the bind host that looks up an aid for an account, and parses
 * the aid and alias name from the reply. The constructor stores the account, then calls the
 * overridden buildParamPair. That method adds the credential, account and issuer pairs, copies
 * them into the request parameters with the account encoded, and appends an MD5 signature from
 * buildSign. The security profile comes only from the cache's sandbox flags.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingEncode;
import com.cyrorel.cashier.net.base.BillingHttpSession;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAidSession extends BillingHttpSession {
	
	String account;

	@Override
	public BillingSecurity getSecurity() {
		return  DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox2 : (DataCache.getInstance().isTJbox ? BillingSecurity.securityTJ : BillingSecurity.security);
	}

	public GetAidSession(String account) {
		// Must be set before buildParamPair runs, because that method reads account.
		this.account = account;
		String host = DataCache.getInstance().hostParams.hostBind;
		String address = String.format("%s/passport/getWoniuAid.do",
				host);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);
		
		buildParamPair();
	}
	
	@Override
	public void buildParamPair() {
		
		BillingSecurity billingSecurity = getSecurity();
		addBillingPair("accessId", billingSecurity.accessId);
		addBillingPair("accessPasswd", billingSecurity.accessPasswd);
		addBillingPair("accessType", billingSecurity.accessType);
		addBillingPair("account", account);
		// Added only as a request parameter, not as a billing pair, so it takes no part in the
		// signature.
		addParam("isAccountEncode", "y");
		addBillingPair("issuer", DataCache.getInstance().paymentParams.issuer);
		
		List<HttpPair> pairList = getBillingPairList();
		for (HttpPair httpPair : pairList) {
			// Only the account value is sent UTF-8 encoded; every other pair is copied unchanged.
			if(httpPair.getName().equals("account")){
				addParam("account", BillingEncode.enCode(account, "utf-8"));
			}else{
				addParam(httpPair.getName(), httpPair.getValue());
			}
		}
		
		// The signature is built from the billing pair list, in which the account was added before
		// encoding.
		addParam("sVerifyStr", buildSign(billingSecurity, getBillingPairList()));
	}
	
	/**
	 * Sorts the pairs by name through the TreeMap and joins only their values; a later pair with
	 * the same name replaces the earlier one. It then appends the profile's seed and returns the
	 * MD5 of that string. For pairs b=2 and a=1, the input is "12" followed by the seed.
	 */
	protected String buildSign(BillingSecurity billingSecurity, List<HttpPair> paramsList) {
		StringBuilder strBuilder = new StringBuilder();
		Map<String, String> paramsMap = new TreeMap<String, String>();
		for (HttpPair httpPair : paramsList) {
			paramsMap.put(httpPair.getName(), httpPair.getValue());
		}
		
		for (String key : paramsMap.keySet()) {
			strBuilder.append(paramsMap.get(key));
		}
		
		strBuilder.append(billingSecurity.seed);
		String param=strBuilder.toString();
		return BillingEncode.MD5(param);
	}
	
	public static class Response extends BaseResponse {
		
		private String aid;
		private String aliasName;

		public Response(String response) {
			super(response);
			try {
				// Fields are read only when the base code is 1; either one stays null when its key
				// is absent.
				if (getCode() == 1) {
					JSONObject jobj = new JSONObject(response);
					if (jobj.has("aid")) {
						aid = jobj.getString("aid");
					}
					if (jobj.has("aliasName")) {
						aliasName = jobj.getString("aliasName");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		public String getAid() {
			return aid;
		}
		
		public String getAliasName() {
			return aliasName;
		}
	}
}
