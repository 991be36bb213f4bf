/*
 * Builds the JSON request that confirms a Yibao payment at the cached Yibao host plus
 * "/yibao/pay/confirm". It sends the order id and SMS code, then the merchant and platform ids
 * taken from the shared PaymentParams. The nested Response hands the raw reply to
 * YibaoBaseResponse.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

public class YibaoPayValidateSession extends MSHttpSession {
    public YibaoPayValidateSession(String orderId, String smsNum) {
        String host = DataCache.getInstance().hostParams.hostYibao;
        final String CONTENT_URL = "/yibao/pay/confirm";
        String address = String.format("%s"+CONTENT_URL, host);
        // HttpsConfig.run() is called only when the cached isIgnoreSSL flag is set.
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(address);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams params = DataCache.getInstance().paymentParams;

        addBillingPair("orderid", orderId);
        addBillingPair("validatecode", smsNum);

        addBillingPair("merchantid",params.merchantid);
        // platformid is concatenated with an empty string to turn it into text for the pair list.
        addBillingPair("paymentid",params.platformid+"");

        // This runs last so that the header is built from the content path and the complete set of
        // four billing pairs.
        addHeaderArgs(CONTENT_URL, getBillingPairList());
    }

    public static class Response extends YibaoBaseResponse {

        public Response(String responseString) {
            super(responseString);
        }
    }
}
