/*
 * Requests the list of mobile top-up amounts from the imprest host, stamping the call with the
 * current time, and turns the reply into a sorted int array. Parsing also writes the smallest
 * amount into DataCache.ttbReChargeUnit, so building a Response changes shared state.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingDataInfoHttpSession;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.net.http.HttpsConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryMobileContentSession extends BillingDataInfoHttpSession {
	private BillingSecurity billingSecurity;
	
	public QueryMobileContentSession(BillingSecurity billingSecurity) {
		// Stored before any other constructor work, so getSecurity returns it for the rest of
		// construction.
		this.billingSecurity = billingSecurity;
		
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostImprest;
		String address = String.format("%s/ws/imprest/mobile/content/query.do", host);
		
		if (DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}
		
		setAddress(address);
		
		addBillingPair("time", System.currentTimeMillis()+"");
		buildParamPair();
	}
	
	@Override
	public BillingSecurity getSecurity() {
		// A caller-supplied security wins; when it is null, isSandbox is checked before isTJbox,
		// so with both flags set securitySandbox2 is chosen.
		return billingSecurity != null ? billingSecurity : (DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox2 : DataCache.getInstance().isTJbox ? BillingSecurity.securityTJ:BillingSecurity.security);
	}

	public static class Response extends BaseResponse {
		private String responseString;
		private int[] array;
		private ArrayList<String> arrayList;

		public Response(String jsonString) {
			super(jsonString);
			responseString = jsonString;

			if(isCodeSuccess()) {
				try {
					arrayList = new ArrayList<String>();
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject != null && jsonObject.has("data")) {
						// data is read as a string and reparsed as an array; only entries whose
						// type equals "w" contribute their shmoney value.
						JSONArray dataJson = new JSONArray(jsonObject.getString("data"));
						for (int i = 0; i < dataJson.length(); i++) {
							JSONObject sonJson = dataJson.getJSONObject(i);
							if (sonJson != null && sonJson.has("type") && sonJson.getString("type").equals("w")) {
								arrayList.add(sonJson.getString("shmoney"));
							}
						}
						if (arrayList.size() >= 1) {
							array = new int[arrayList.size()];
							for (int i = 0; i < arrayList.size(); i++) {
								array[i] = Integer.valueOf(arrayList.get(i));
							}

							// Sorting ascending puts the smallest amount first: amounts "50",
							// "10", "30" give [10, 30, 50] and a recharge unit of 10. With no
							// matching entries, or a failed code, array stays null; a non-numeric
							// shmoney is caught by the broad catch.
							Arrays.sort(array);
							DataCache.getInstance().ttbReChargeUnit = array[0];
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public int[] getTTBCashArray() {
			return array;
		}

		/**
		 * @return 返回json字符串
		 */
		public String responseString() {
			return responseString;
		}
	}

}
