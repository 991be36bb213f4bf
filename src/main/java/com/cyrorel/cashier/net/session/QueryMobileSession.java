/*
 * Asks the security host which mobile number is bound to the cached account, as a signed POST
 * whose path embeds the access id and type of the chosen BillingSecurity. buildParamPair sends
 * accessId, accessType and every billing pair, then a sign that buildSign computes over the
 * billing pairs and the security seed. Response keeps bindState and mobile only when the code is
 * 1.
 */
package com.cyrorel.cashier.net.session;

import android.text.TextUtils;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingEncode;
import com.cyrorel.cashier.net.base.BillingHttpSession;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryMobileSession extends BillingHttpSession {

	public QueryMobileSession() {
		String host = DataCache.getInstance().hostParams.hostSecurity;
		String address = String.format("%s/api/%s/%s/querypassportmobile",
				host, getSecurity().accessId, getSecurity().accessType);

		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);

		PaymentParams temp = DataCache.getInstance().paymentParams;
		// With an empty account no billing pair is added and buildParamPair is not called, so the
		// request carries no parameters and no sign.
		if(!TextUtils.isEmpty(temp.account)) {
			addBillingPair("account", temp.account);
			buildParamPair();
		}
	}
	
	/**
	 * 构造请求参数和参数符号
	 */
	@Override
	public void buildParamPair() {
		BillingSecurity billingSecurity = getSecurity();

		addParam("accessId", billingSecurity.accessId);
		addParam("accessType", billingSecurity.accessType);
		List<HttpPair> list = getBillingPairList();
		for(HttpPair pair : list) {
			addParam(pair.getName(), pair.getValue());
		}
		
		// The sign covers only the billing pairs, not accessId or accessType.
		addParam("sign", buildSign(billingSecurity, getBillingPairList()));
	}
	
	/**
	 * 签名算法
	 */
	protected String buildSign(BillingSecurity billingSecurity, List<HttpPair> billingPair) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders keys ascending and keeps the last value for a repeated name, so pairs
		// b=2, a=1 become "a1b2" followed by the seed before hashing with MD5.
		Map<String, String> signPairMap = new TreeMap<String, String>();
		for(HttpPair pair : billingPair) {
			signPairMap.put(pair.getName(), pair.getValue());
		}
		
		Set<String> set = signPairMap.keySet();
		for(String key : set) {
			sb.append(key);
			sb.append(signPairMap.get(key));
		}
		
		sb.append(billingSecurity.seed);
		
		String s = sb.toString();

		return BillingEncode.MD5(s);
	}
	
	@Override
	public BillingSecurity getSecurity() {
		// isSandbox is checked before isTJbox, so the sandbox security wins when both are set.
		return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox2 : DataCache.getInstance().isTJbox ? BillingSecurity.securityTJ:BillingSecurity.security;
	}

	/**
	 * 通行证贡献接口-账号绑定手机
	 * 
	 */
	public static class Response extends BaseResponse {
		private String mobile;
		private String bindState;
		
		public Response(String responseString) {
			super(responseString);
			try {
				if (getCode() == 1) {
					JSONObject json = new JSONObject(responseString);
					if (json != null && json.has("bindState")) {
						bindState = json.getString("bindState");
					}
					if (json != null && json.has("mobile")) {
						mobile = json.getString("mobile");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public String getBindState() {
			return bindState;
		}

		public String getMobile() {
			return mobile;
		}
		
	}

}
