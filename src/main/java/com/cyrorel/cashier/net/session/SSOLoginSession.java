/*
 * Posts a username and password to the SSO host's tickets endpoint, taking them either from the
 * cached PaymentParams or from explicit arguments, and turns the reply's code into a user-facing
 * message. Response does not extend BaseResponse; it reads only code and message.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.cyrorel.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOLoginSession extends HttpSession {

	public SSOLoginSession() {
		String host = DataCache.getInstance().hostParams.hostSSO;
		
		if(DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}
				
		String address = String.format("%s/v1/tickets", host);
		setAddress(address);
		setHttpMethod(HttpMethod.POST);
		
		PaymentParams temp = DataCache.getInstance().paymentParams;

		addParam("username", temp.account);
		addParam("password", temp.password);
	}
	
	/**
	 * Sends the same request as the default constructor, but with credentials given by the caller
	 * instead of those in PaymentParams.
	 */
	public SSOLoginSession(String account, String pwd) {
		String host = DataCache.getInstance().hostParams.hostSSO;
		
		if(DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}
				
		String address = String.format("%s/v1/tickets", host);
		setAddress(address);
		setHttpMethod(HttpMethod.POST);
		
		addParam("username", account);
		addParam("password", pwd);
	}
	
	public static class Response {
		private String code;
		private String message;
		
		public Response(String responseString) {
			try {
				JSONObject json = new JSONObject(responseString);
				if(json != null && json.has("code")) {
					code = json.getString("code");
					// Five known codes map to fixed messages; any other code falls back to the
					// server's message field, which may be absent and leave message null. Without
					// a code key, both fields stay null.
					if(code.equals("AccountLockedException")) {
						message = "通行证已锁定，请前往会员中心或下载蜗牛盾进行解锁";
					} else if(code.equals("AccountNotFoundException")) {
						message = "输入通行证错误，请重新输入";
					} else if(code.equals("FailedLoginException")) {
						message = "通行证或密码错误，请重新输入";
					} else if(code.equals("AccountStateException")) {
						message = "通行证已冻结，请联系客服";
					} else if(code.equals("-1")) {
						message = "通行证状态异常，请联系客服";
					} else {
						if(json != null && json.has("message")) {
							message = json.getString("message");
						}
					}
				}
			} catch (JSONException e) {
				// Unparseable JSON yields the unknown-error resource string and leaves code null.
				message = ResUtil.getString("snailcashier_toast_error_unknown");
				e.printStackTrace();
			}
		}
		
		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
		
	}
	
}
