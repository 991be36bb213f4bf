/*
 * Confirms a card bind by sending the SMS code the user received, together with the bind's
 * requestId, to the Yibao checksms path. It adds merchantid, paymentid, requestid and validatecode
 * as JSON pairs, then derives headers from the path and those pairs. Response extracts
 * data.bindid. A bind id of this kind is what YibaoBankOrderSession sends under paytype "B" when
 * BankParams carries one.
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
 * 验证绑卡短信验证码
 * /yibao/bindcard/checksms
 */
@SuppressWarnings("unused")
public class YibaoBankBindValidateSession extends MSHttpSession {
    public YibaoBankBindValidateSession(String requestId, String smsCode) {
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/bindcard/checksms";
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
        addBillingPair("validatecode", smsCode);
        // All four pairs are added before this call, because the headers are built from the list
        // as it stands now.
        addHeaderArgs(path, getBillingPairList());
    }




    public static class Response extends YibaoBaseResponse {
        private String bindId;

        public Response(String responseStr) {
            super(responseStr);
            try {
                JSONObject jo = new JSONObject(responseStr);
                // Only the presence of "code" is tested, not its value. bindId stays null when
                // "code", "data" or "bindid" is missing, or when parsing fails.
                if(jo.has("code")) {
                    if(jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if(joData.has("bindid")) {
                            bindId = joData.getString("bindid");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        public String getBindId() {
            return bindId;
        }
    }

}
