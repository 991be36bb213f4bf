/*
 * Fetches the user's bound cards from the Yibao host for the cached aid, merchantid and paymentid.
 * Each entry of data.cardlist becomes one BankParams carrying bank code, bind id, expiry, cvv2,
 * card number fragments, name, type, merchant account and phone. Unlike the other Yibao responses
 * here, this one reads "data" only when "code" equals "success". Headers are derived from the path
 * and the three pairs after they are added.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.MSHttpSession;
import com.cyrorel.cashier.net.base.YibaoBaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡列表
 * /yibao/querybank/list
 */
@SuppressWarnings("unused")
public class YibaoBankListSession extends MSHttpSession {
    public YibaoBankListSession() {
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/querybank/list";
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        addBillingPair("aid", pp.aid);
        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        addHeaderArgs(path, getBillingPairList());
    }




    public static class Response extends YibaoBaseResponse {
        /**
         * Stays null when code is not "success" or when "data" or "cardlist" is missing. An empty
         * cardlist array gives an empty list, and entries keep the array's order.
         */
        private List<BankParams> bankList;

        public Response(String responseStr) {
            super(responseStr);
            try {
                JSONObject jo = new JSONObject(responseStr);
                // getString returns a non-string code as text, so a numeric code such as 200
                // becomes "200" and fails this check.
                if(jo.has("code") && jo.getString("code").equals("success")) {
                    if (jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if (joData.has("cardlist")) {
                            // The list exists before the loop runs. If an entry throws, the cards
                            // parsed before it stay in the list and the failing entry is not
                            // added, because add comes only after all of its fields are read.
                            bankList = new ArrayList<>();
                            JSONArray ja = joData.getJSONArray("cardlist");
                            for (int i = 0; i < ja.length(); i++) {
                                BankParams bp = new BankParams();
                                JSONObject jItem = ja.getJSONObject(i);
                                if (jItem.has("bankcode")) {
                                    bp.setBankCode(jItem.getString("bankcode"));
                                }
                                if (jItem.has("bindid")) {
                                    bp.setBindId(jItem.getString("bindid"));
                                }
                                if (jItem.has("bindvalidthru")) {
                                    // bindvalidthru is read as an int and stored as text; for
                                    // example 1225 becomes "1225".
                                    bp.setBindValidThru(jItem.getInt("bindvalidthru") + "");
                                }
                                if (jItem.has("cvv2")) {
                                    bp.setCvv2(jItem.getString("cvv2"));
                                }
                                if (jItem.has("card_last")) {
                                    // Only the last and first fragments of the card number are
                                    // kept, in separate fields via card_last and card_top.
                                    bp.setCardLastNum(jItem.getString("card_last"));
                                }
                                if (jItem.has("card_name")) {
                                    bp.setCardName(jItem.getString("card_name"));
                                }
                                if (jItem.has("card_top")) {
                                    bp.setCardTopNum(jItem.getString("card_top"));
                                }
                                if (jItem.has("cardtype")) {
                                    bp.setCardType(jItem.getInt("cardtype"));
                                }
                                if (jItem.has("merchantaccount")) {
                                    bp.setMerchantAccount(jItem.getString("merchantaccount"));
                                }
                                if (jItem.has("phone")) {
                                    bp.setPhone(jItem.getString("phone"));
                                }
                                if (jItem.has("bankcode")) {
                                    bp.setBankCode(jItem.getString("bankcode"));
                                }
                                // Every entry is added, even one with none of the keys, which
                                // yields a BankParams holding only its defaults.
                                bankList.add(bp);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed, and bankList keeps whatever entries were added
                // before the failure.
                e.printStackTrace();
            }




        }

        public List<BankParams> getBankList() {
            return bankList;
        }
    }

}
