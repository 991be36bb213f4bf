/*
 * Builds the pay request for the TTB (天天币) channel and parses its reply. The constructor reads the
 * cashier host, the SSL flag and the current PaymentParams from the DataCache singleton, then adds
 * them as form parameters together with the caller's voucher amount and SMS code. DataCache must
 * hold hostParams and paymentParams before construction, because every value is copied at that
 * moment. The nested Response lets BaseResponse parse the outer envelope, then takes the message,
 * msgcode and the order's createDate from the "data" object.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.cyrorel.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天天币渠道 支付
 * wap/api/tgt/ttb/pay/json
 */
@SuppressWarnings("unused")
public class TTBPaymentSession extends HttpSession {
    public TTBPaymentSession(String money, String smsCode) {
        String prefix = DataCache.getInstance().hostParams.hostCashier;
        String url = String.format("%s/wap/api/tgt/ttb/pay/json", prefix);
        setAddress(url);
        // HttpsConfig.run() is called only when the cached isIgnoreSSL flag is set, and before any
        // parameter is added.
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        PaymentParams pp = DataCache.getInstance().paymentParams;
        addParam("orderno", pp.orderno);
        addParam("merchantid", pp.merchantid);
        // platformid is numeric, so adding "" turns it into its decimal text; for example 2024 is
        // sent as "2024".
        addParam("platformid", pp.platformid + "");
        addParam("gameid", pp.gameid);
        addParam("account", pp.account);
        addParam("aid", pp.aid);
        addParam("money", pp.money);
        addParam("clientip", pp.clientip);
        addParam("bankcd", pp.bankcd);
        addParam("mode", pp.mode);
        addParam("cardtype", pp.cardtype);
        // The SMS code comes from the constructor argument, not from the cache, so the caller must
        // pass the code the user entered.
        addParam("smscode", smsCode);
        addParam("ext", pp.ext);
        addParam("productname", pp.productname);
        addParam("backendurl", pp.backendurl);
        addParam("fontendurl", pp.fontendurl);
        addParam("tgt", pp.tgt);
        addParam("imprestmode", pp.imprestmode);
        addParam("mode", pp.mode);
        addParam("showhead", pp.showhead);
        addParam("callback", pp.callback);
        // The money argument goes out as ttbDjjMoney, separate from the cached pp.money that is
        // sent as "money".
        addParam("ttbDjjMoney", money);
        // When isRechargeTTB is set, the signature is computed locally from the PaymentParams by
        // CommonUtil.sign. Otherwise the sign already stored in the params is sent unchanged.
        if(DataCache.getInstance().isRechargeTTB) {
            addParam("sign", CommonUtil.sign(pp));
        } else {
            addParam("sign", pp.sign);
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Stays 0 when no msgcode is present.
         */
        private int dataCode;
        private String dataMessage = "";
        /**
         * Stays 0 unless data.paymentOrder.createDate exists; the value is kept exactly as the
         * server sends it.
         */
        private long createDate;

        public Response(String responseStr) {
            super(responseStr);

            try {
                if (responseStr != null && !responseStr.equals("")) {
                    JSONObject jo = new JSONObject(responseStr);
                    if (jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if (joData.has("message")) {
                            dataMessage = joData.getString("message");
                        }
                        if (joData.has("msgcode")) {
                            dataCode = joData.getInt("msgcode");
                        }
                        if(joData.has("paymentOrder")) {
                            JSONObject joOrder = joData.getJSONObject("paymentOrder");
                            if(joOrder.has("createDate")) {
                                createDate = joOrder.getLong("createDate");
                            }
                        }
                    } else { //无data时使用外层的code和message
                        // getCode and getMessage return what super(responseStr) already parsed
                        // from the outer level, so this fallback depends on the base constructor
                        // running first.
                        dataCode = getCode();
                        dataMessage = getMessage();
                    }
                } else {
                    // A null or empty reply yields code 0 and the localized unknown-error text
                    // from resources.
                    dataCode = 0;
                    dataMessage = ResUtil.getString("snailcashier_toast_error_unknown");
                }
            } catch (JSONException e) {
                // A JSONException ends parsing early. Fields set before the failure keep their
                // values, and the rest keep their defaults of 0, "" and 0L.
                e.printStackTrace();
            }

        }

        public int getDataCode() {
            return dataCode;
        }
        public String getDataMessage() {
            return dataMessage;
        }
        public long getCreateDate() {
            return createDate;
        }
    }


}
