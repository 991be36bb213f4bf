/*
 * Submits a card payment to the cashier host, copying the order, card and account fields of the
 * cached PaymentParams into the request, and parses the reply into a data code, a message and the
 * order's creation time. Which sign is sent depends on DataCache.isRechargeTTB. Response reads
 * fields nested under data and falls back to the base response's code and message when data is
 * absent.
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

public class SnailCardPaymentSession extends HttpSession {

    public SnailCardPaymentSession() {
        String host = DataCache.getInstance().hostParams.hostCashier;
        String address = String.format("%s/wap/api/wncard/dp/jsonp", host);
        setAddress(address);

        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }

        PaymentParams temp = DataCache.getInstance().paymentParams;
        addParam("orderno", temp.orderno);
        addParam("merchantid", temp.merchantid);
        addParam("money", temp.money);
        addParam("platformid", temp.platformid + "");
        addParam("clientip", temp.clientip);
        addParam("productname", temp.productname);
        addParam("backendurl", temp.backendurl);
        addParam("fontendurl", temp.fontendurl);
        addParam("gameid", temp.gameid);
        addParam("account", temp.account);
        addParam("cardtype", temp.cardtype);
        addParam("bankcd", temp.bankcd);
        // Parameter names differ from some field names: cardno goes out as cardNo, cardpwd as
        // cardPwd and smscode as captchaValue.
        addParam("cardNo", temp.cardno);
        addParam("cardPwd", temp.cardpwd);
        addParam("captchaValue", temp.smscode);
        addParam("imprestmode", temp.imprestmode);
        addParam("mode", temp.mode);
        addParam("showhead", temp.showhead);
        // accountid comes from CommonUtil.getUUID() instead of from PaymentParams.
        addParam("accountid", CommonUtil.getUUID());
        addParam("aid", temp.aid);
        addParam("ext", temp.ext);

        // With isRechargeTTB the sign is computed locally from PaymentParams by CommonUtil.sign;
        // otherwise the sign already stored in PaymentParams is sent as it is.
        if (DataCache.getInstance().isRechargeTTB) {
            addParam("sign", CommonUtil.sign(temp));
        } else {
            addParam("sign", temp.sign);
        }
    }

    public static class Response extends BaseResponse {

        private String dataMessage = "";
        private int dataCode;
        private long createDate;

        public Response(String jsonString) {
            super(jsonString);
            try {
                // There are three outcomes: a null or empty body gives code 0 and the
                // unknown-error string; a body with data gives msgcode, message and
                // paymentOrder.createDate; a body without data copies the base code and message.
                if(jsonString != null && !jsonString.equals("")) {
                    JSONObject json = new JSONObject(jsonString);
                    if (json != null && json.has("data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (dataJson != null && dataJson.has("message")) {
                            dataMessage = dataJson.getString("message");
                        }
                        if (dataJson != null && dataJson.has("msgcode")) {
                            dataCode = dataJson.getInt("msgcode");
                        }

                        if (dataJson != null && dataJson.has("paymentOrder")) {
                            JSONObject detailJson = dataJson.getJSONObject("paymentOrder");

                            if (detailJson != null && detailJson.has("createDate")) {
                                // createDate stays 0 when paymentOrder or its createDate is
                                // missing.
                                createDate = detailJson.getLong("createDate");
                            }
                        }
                    } else {
                        dataCode = getCode();
                        dataMessage = getMessage();
                    }
                } else {
                    dataCode = 0;
                    dataMessage = ResUtil.getString("snailcashier_toast_error_unknown");
                }

            } catch (JSONException e) {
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
