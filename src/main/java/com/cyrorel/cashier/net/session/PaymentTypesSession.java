/*
 * Fetches the payment methods available for the cached order and sorts them into a main list and
 * two card lists. Each payments entry of type AM goes to the mobile card list, and each of type AQ
 * goes to the snail card list. The first entry of each of these kinds also adds one fixed grouping
 * entry to the main list, while other types go straight into the main list. Only the first fcbList
 * entry, if any, is appended at the end, and getList copies the snail card list into the shared
 * DataCache.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.data.PaymentPlatform;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypesSession extends HttpSession {

	public PaymentTypesSession() {
		String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/payments/android", host);

		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}
		
		setAddress(address);

		PaymentParams paraData = DataCache.getInstance().paymentParams;
		
		addParam("orderno", paraData.orderno);
		addParam("merchantid", paraData.merchantid);
		addParam("gameid", paraData.gameid);
		addParam("account", paraData.account);
		addParam("ext", paraData.ext);
	}

	public static class Response extends BaseResponse {
		
		private List<PaymentPlatform> list;
		private List<PaymentPlatform> snailCardList;
		private List<PaymentPlatform> mobileCardList;
		private Boolean hasSnailCard;
		private Boolean hasMobileCard;

		public Response(String response) {
			super(response);
			list = new ArrayList<PaymentPlatform>();
			snailCardList = new ArrayList<PaymentPlatform>();
			mobileCardList = new ArrayList<PaymentPlatform>();
			hasSnailCard = false;
			hasMobileCard = false;

			try {
				if (getCode() == 1) {
					JSONObject jobj = new JSONObject(response);
					if (jobj.has("data")) {
						JSONObject dataObj = jobj.getJSONObject("data");
						// payments and, below, fcbList are required: if either is absent,
						// getJSONArray throws JSONException, which ends parsing and keeps only
						// what was added before.
						JSONArray payObj = dataObj.getJSONArray("payments");
						
						list.clear();
						snailCardList.clear();
						mobileCardList.clear();
						hasSnailCard = false;
						hasMobileCard = false;
						// Example: entries AM x, AM y, AQ z, then another type w give list [2009
						// entry, 2008 entry, w], mobileCardList [x, y] and snailCardList [z]. An
						// entry without a type is skipped.
						for(int i = 0; i < payObj.length(); i++){
							PaymentPlatform platformInfo = new PaymentPlatform();
							JSONObject platformObj = payObj.getJSONObject(i);
							if(platformObj.has("type")){
								if(platformObj.getString("type").equals("AM")){
									if(platformObj.has("bankPlatformId")){
										// Ids must be numeric text: Integer.valueOf throws
										// NumberFormatException otherwise, and the handler below
										// catches only JSONException.
										platformInfo.setPlatformId(Integer.valueOf(platformObj.getString("bankPlatformId")));
									}

									if(platformObj.has("name")){
										platformInfo.setPlatformName(platformObj.getString("name"));
									}
									
									mobileCardList.add(platformInfo);
									if(!hasMobileCard){
										hasMobileCard = true;
										PaymentPlatform mobileTicket = new PaymentPlatform();
										mobileTicket.setPlatformId(2009);
										mobileTicket.setPlatformName("\u624b\u673a\u5145\u503c\u5361");
										list.add(mobileTicket);
									}
								}else if(platformObj.getString("type").equals("AQ")){
									if(platformObj.has("bankPlatformId")){
										platformInfo.setPlatformId(Integer.valueOf(platformObj.getString("bankPlatformId")));
									}
									
									if(platformObj.has("name")){
										platformInfo.setPlatformName(platformObj.getString("name"));
									}

									// Only AQ entries have content stored as a field.
									if(platformObj.has("content")){
										platformInfo.setContent(platformObj.getString("content"));
									}
									snailCardList.add(platformInfo);
									if(!hasSnailCard){
										hasSnailCard = true;
										PaymentPlatform snailTicket = new PaymentPlatform();
										snailTicket.setPlatformId(2008);
										snailTicket.setPlatformName("\u8717\u725b\u5145\u503c\u5361");
										list.add(snailTicket);
									}
								}else{
									// For other types the id comes from content, not from
									// bankPlatformId.
									if(platformObj.has("content")){
										platformInfo.setPlatformId(Integer.valueOf(platformObj.getString("content")));
									}

									if(platformObj.has("name")){
										platformInfo.setPlatformName(platformObj.getString("name"));
									}
									list.add(platformInfo);
								}
							}
						}
						JSONArray fcbArray = dataObj.getJSONArray("fcbList");
						// Entries after the first in fcbList are ignored; here bankPlatformId and
						// name are required.
						if(fcbArray.length() != 0){
							JSONObject fcbObj = fcbArray.getJSONObject(0);
							PaymentPlatform fcbInfo = new PaymentPlatform();
							fcbInfo.setPlatformId(Integer.valueOf(fcbObj.getString("bankPlatformId")));
							fcbInfo.setPlatformName(fcbObj.getString("name"));
							list.add(fcbInfo);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		public List<PaymentPlatform> getList() {
			// Each call publishes this response's snail card list to the shared cache, so callers
			// that skip getList leave the cache unchanged.
			DataCache.getInstance().snailCardList = this.snailCardList;
			return list;
		}
		
		public List<PaymentPlatform> getSnailCardList(){
			return this.snailCardList;
		}
		
		public List<PaymentPlatform> getMobileCardList(){
			return mobileCardList;
		}
	}

}
