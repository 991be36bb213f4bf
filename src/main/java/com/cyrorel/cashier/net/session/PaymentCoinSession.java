/*
 * Builds the cashier request for the fcb app payment path, copying the cached payment parameters
 * into request parameters one for one.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

public class PaymentCoinSession extends HttpSession {

	public PaymentCoinSession() {
		String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/fcb/pay/app", host);

		// Runs only when isIgnoreSSL is set in the cache.
		if(DataCache.getInstance().isIgnoreSSL){
			HttpsConfig.run();
		}
		
		setAddress(address);

		PaymentParams paraData = DataCache.getInstance().paymentParams;
		addParam("callback", paraData.callback);
		addParam("orderno", paraData.orderno);
		addParam("merchantid", paraData.merchantid);
		addParam("money", paraData.money);
		addParam("bankcd", paraData.bankcd);
		addParam("payexpired", paraData.payexpired);
		// platformid is turned into text by string concatenation before it is added.
		addParam("platformid", paraData.platformid+"");
		addParam("clientip", paraData.clientip);
		addParam("backendurl", paraData.backendurl);
		addParam("fontendurl", paraData.fontendurl);
		addParam("gameid", paraData.gameid);
		addParam("account", paraData.account);
		addParam("imprestmode", paraData.imprestmode);
		addParam("productname", paraData.productname);
		addParam("smscode", paraData.smscode);
		addParam("ext", paraData.ext);
		// The sign is taken from the cached parameters as is; nothing is computed here.
		addParam("sign", paraData.sign);
	}

}
