/*
 * Builds a signed billing request that creates a mobile recharge order on the imprest host, and
 * parses the order details the server returns. The constructor stores an optional security
 * override, sets the address from the cached host, adds the billing pairs and then calls
 * buildParamPair. getSecurity returns the override, or else a profile chosen by the cache's
 * sandbox flags. Response keeps the raw text and, only when the base response reports success,
 * copies known fields out of the data object.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingDataInfoHttpSession;
import com.cyrorel.cashier.net.base.BillingSecurity;

import org.json.JSONObject;

public class CreateMobileOrderSession extends BillingDataInfoHttpSession {
	
	private BillingSecurity billingSecurity;
	
	@Override
	public BillingSecurity getSecurity() {
		// Precedence: the constructor's billingSecurity when non-null, else securitySandbox2 when
		// isSandbox is set, else securityTJ when isTJbox is set, else the default security;
		// isSandbox wins when both flags are set.
		return null != this.billingSecurity ? this.billingSecurity : 
			(DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox2 : 
				(DataCache.getInstance().isTJbox ? BillingSecurity.securityTJ : BillingSecurity.security));
	}

	public CreateMobileOrderSession(String mobileno, String impresttype, String shMoney, String money, 
			String ttBiz, String ext,BillingSecurity billingSecurity) {
		// Assigned before the pairs are built so that getSecurity returns the caller's profile
		// instead of the cache-based default; passing null falls back to that default.
		this.billingSecurity = billingSecurity;
		String host = DataCache.getInstance().hostParams.hostImprest;
		String address = String.format("%s/ws/imprest/mobile/content/createorder.do", host);
		setAddress(address);
		addBillingPair("mobileno", mobileno);
		addBillingPair("impresttype", impresttype);
		// The money argument is sent under the name amount, while shMoney is sent as shmoney.
		addBillingPair("amount", money);
		addBillingPair("shmoney", shMoney);
		addBillingPair("ttbiz", ttBiz);
		addBillingPair("ext", ext);
		
		buildParamPair();
	}

	public static class Response extends BaseResponse {
		private String orderNum;
		private String aid;
		private String gameId;
		private String merchantId;
		private String account;
		private String backUrl;
		private String clientIp;
		private String imprestMode;
		private String responseString;

		public Response(String response) {
			super(response);
			this.responseString = response;
			// Fields stay null unless the base response reports success. Each one also stays null
			// when data or its own key is absent, and a parse error keeps the fields read so far
			// and prints the trace.
			if (isCodeSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.has("data")){
						JSONObject dataObj = jsonObject.getJSONObject("data");
						if (dataObj.has("orderno")) {
							orderNum = dataObj.getString("orderno");
						}
						if (dataObj.has("aid")) {
							aid = dataObj.getString("aid");
						}
						if (dataObj.has("gameid")) {
							gameId = dataObj.getString("gameid");
						}
						if (dataObj.has("merchantid")) {
							merchantId = dataObj.getString("merchantid");
						}
						if (dataObj.has("backendurl")) {
							backUrl = dataObj.getString("backendurl");
						}
						if (dataObj.has("account")) {
							account = dataObj.getString("account");
						}
						if (dataObj.has("clientip")) {
							clientIp = dataObj.getString("clientip");
						}
						if (dataObj.has("imprestmode")) {
							imprestMode = dataObj.getString("imprestmode");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Returns the server's orderno value.
		 */
		public String getTTBOrder() {
			return orderNum;
		}
		
		public String getMerchantId(){
			return merchantId;
		}
		
		public String getBackUrl() {
			return backUrl;
		}
		
		public String getAid() {
			return aid;
		}
		
		public String getAccount() {
			return account;
		}
		
		public String getGameId() {
			return gameId;
		}
		
		public String getClientIp() {
			return clientIp;
		}
		
		public String getResponseString() {
			return responseString;
		}
		
		public String getImprestMode() {
			return imprestMode;
		}
	}

}
