/*
 * Starts a card bind on the Yibao host. It uses the holder details stored in DataCache.bankParams
 * plus the merchant and platform ids from paymentParams. The card type picks the paytype: type 1
 * sends "D", and type 2 sends "C" along with validthru and cvv2. Headers are then derived from the
 * path and the finished pair list. Response returns data.requestid, and the bind SMS and bind
 * validate sessions in this package each take a requestId argument.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 * /yibao/bindcard
 */
@SuppressWarnings("unused")
public class YibaoBankBindSession extends MSHttpSession {
    public YibaoBankBindSession() {
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/bindcard";
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        BankParams bp = DataCache.getInstance().bankParams;

        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        addBillingPair("userip", CommonUtil.getLocalIp());
        // terminaltype is always sent as the text "3". terminalid is the value returned by
        // CommonUtil.getDeviceID().
        addBillingPair("terminaltype", 3 + "");
        addBillingPair("terminalid", CommonUtil.getDeviceID());
        addBillingPair("idcardno", bp.getIdengtityNum());
        addBillingPair("cardno", bp.getCardNum());
        addBillingPair("phone", bp.getPhone());
        addBillingPair("username", bp.getUserName());

        // For a card type other than 1 or 2, none of paytype, validthru or cvv2 is added.
        if (bp.getCardType() == 1) { //借记卡
            addBillingPair("paytype", "D");
        } else if (bp.getCardType() == 2) { //信用卡
            addBillingPair("paytype", "C");
            addBillingPair("validthru", bp.getBindValidThru());
            // Concatenating with "" turns the cvv2 value into text, whatever type getCvv2 returns.
            addBillingPair("cvv2", bp.getCvv2() + "");
        }
        // This runs after the card-type branch, so the headers cover whichever card fields were
        // added.
        addHeaderArgs(path, getBillingPairList());
    }




    public static class Response extends YibaoBaseResponse {
        private String yibaoRequestId;

        public Response(String responseStr) {
            super(responseStr);

            try {
                JSONObject jo = new JSONObject(responseStr);
                // requestid is read only when the reply has "code" and "data". Its value is not
                // checked, and the field stays null otherwise or on a parse failure.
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
