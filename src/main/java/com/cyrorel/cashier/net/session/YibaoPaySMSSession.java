/*
 * Asks the Yibao host to send the payment SMS code for an order. The orderid, merchantid and
 * paymentid are added as JSON pairs, with headers derived from the path and those pairs. Response
 * adds nothing to YibaoBaseResponse, so callers read the result only through the base class.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

/**
 * 易宝发送支付验证码
 * /yibao/sms/send
 */
@SuppressWarnings("unused")
public class YibaoPaySMSSession extends MSHttpSession {
    public YibaoPaySMSSession(String orderId) { //发送验证码
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/sms/send";
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        // orderId is sent exactly as the caller passes it.
        addBillingPair("orderid", orderId);
        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        // The headers are built last, from the three pairs already in the list.
        addHeaderArgs(path, getBillingPairList());
    }

    public static class Response extends YibaoBaseResponse {
        public Response(String responseStr) {
            super(responseStr);
        }
    }

}
