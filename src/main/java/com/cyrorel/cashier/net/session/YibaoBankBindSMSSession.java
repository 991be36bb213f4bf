/*
 * Asks the Yibao host to send the card-binding SMS for a bind request identified by requestId. The
 * constructor adds merchantid, paymentid (the platform id) and requestid as JSON billing pairs. It
 * then passes the path and those same pairs to addHeaderArgs, so that call must come after every
 * pair is added. Response reads data.requestid back.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡短信发送
 * /yibao/bindcard/sendsms
 */
@SuppressWarnings("unused")
public class YibaoBankBindSMSSession extends MSHttpSession {
    public YibaoBankBindSMSSession(String requestId) { //绑卡 发送验证码
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/bindcard/sendsms";
        // The same path string is appended to the host and also passed to addHeaderArgs, so the
        // two always match.
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        addBillingPair("requestid", requestId);
        // addHeaderArgs receives the pair list as it stands now, so a pair added after this line
        // would not be included.
        addHeaderArgs(path, getBillingPairList());
    }


    public static class Response extends YibaoBaseResponse {
        private String yibaoRequestId;

        public Response(String responseStr) {
            super(responseStr);
            try {
                JSONObject jo = new JSONObject(responseStr);
                // The value of "code" is not checked, only its presence. requestid stays null when
                // "code", "data" or "requestid" is missing, or when the reply fails to parse.
                if(jo.has("code")) {
                    if(jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if(joData.has("requestid")) {
                            yibaoRequestId = joData.getString("requestid");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getRequestId() {
            return yibaoRequestId;
        }
    }

}
