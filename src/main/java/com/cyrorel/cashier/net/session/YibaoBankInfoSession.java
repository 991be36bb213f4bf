/*
 * Looks up the details of a card number on the Yibao host. It sends cardno, merchantid and
 * paymentid as JSON pairs, with headers derived from the path and those pairs. From the reply's
 * "data" it builds a new BankParams, copying bankname, cardtype, bankcode and cardno where they
 * are present. The result is not stored in DataCache; callers read it through getBankParams.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡信息查询接口
 * /yibao/bank/checkbind
 */
@SuppressWarnings("unused")
public class YibaoBankInfoSession extends MSHttpSession {
    public YibaoBankInfoSession(String cardNum) {
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/bank/checkbind";
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        addBillingPair("cardno", cardNum);
        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        addHeaderArgs(path, getBillingPairList());
    }

    public static class Response extends YibaoBaseResponse {
        /**
         * Stays null unless the reply has both "code" and "data". When "data" exists, only the
         * fields it contains are set on the object.
         */
        private BankParams bankParams;

        public Response(String responseStr) {
            super(responseStr);
            try {
                JSONObject jo = new JSONObject(responseStr);
                if(jo.has("code")) {
                    if(jo.has("data")) {
                        // The object is created before getJSONObject("data"), so if "data" is not
                        // an object the resulting exception leaves an empty BankParams rather than
                        // null.
                        bankParams = new BankParams();
                        JSONObject joData = jo.getJSONObject("data");
                        if(joData.has("bankname")) {
                            // The bank name is stored through setCardName.
                            bankParams.setCardName(joData.getString("bankname"));
                        }
                        if(joData.has("cardtype")) {
                            // The card types 1 and 2 are the values that YibaoBankBindSession and
                            // YibaoBankOrderSession branch on.
                            bankParams.setCardType(joData.getInt("cardtype"));
                        }
                        if(joData.has("bankcode")) {
                            bankParams.setBankCode(joData.getString("bankcode"));
                        }
                        if(joData.has("cardno")) {
                            bankParams.setCardNum(joData.getString("cardno"));
                        }
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed, and any fields copied before it stay set.
                e.printStackTrace();
            }
        }
        public BankParams getBankParams() {
            return bankParams;
        }
    }

}
