/*
 * Creates a payment order on the Yibao host. It sends order, product and merchant fields from
 * paymentParams, plus the local IP and device id, and then adds one of two sets of extra fields.
 * Platform ids 2024 and 2025 get only productdesc. Any other platform gets card fields chosen from
 * bankParams: a bound-card id, a debit card or a credit card. Headers come last, built from the
 * full pair list. Response reads msgcode, the Yibao order number, createDate, the payment params
 * code, and a code_url kept as a QR address.
 */
package com.cyrorel.cashier.net.session;

import android.text.TextUtils;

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
 * 易宝银行卡 创建订单
 * /yibao/pay/create
 */
@SuppressWarnings("unused")
public class YibaoBankOrderSession extends MSHttpSession {
    public YibaoBankOrderSession() {
        String prefix = DataCache.getInstance().hostParams.hostYibao;
        String path = "/yibao/pay/create";
        String url = String.format("%s" + path, prefix);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        setAddress(url);
        setContentType(HttpSession.ContentType.JSON);

        PaymentParams pp = DataCache.getInstance().paymentParams;
        BankParams bp = DataCache.getInstance().bankParams;


        addBillingPair("aid", pp.aid);
        addBillingPair("merchantid", pp.merchantid);
        addBillingPair("paymentid", pp.platformid + "");
        addBillingPair("orderno", pp.orderno);
        addBillingPair("money", pp.money);
        // clientip here comes from CommonUtil.getLocalIp(), not from pp.clientip as in the TTB pay
        // request.
        addBillingPair("clientip", CommonUtil.getLocalIp());
        addBillingPair("productname", pp.productname);
        addBillingPair("gameid", pp.gameid);
        addBillingPair("backendurl", pp.backendurl);
        addBillingPair("fontendurl", pp.fontendurl);
        addBillingPair("ext", pp.ext);

        addBillingPair("terminaltype", 3 + "");
        addBillingPair("terminalid", CommonUtil.getDeviceID());

        // For these two platform ids, bankParams is not consulted at all. For example, platformid
        // 2025 sends productdesc and no paytype or card fields.
        if(pp.platformid == 2025 || pp.platformid == 2024) {
            addBillingPair("productdesc", pp.productdesc);
        } else {
            // The bind id is checked first, so a card with a non-empty bindId takes paytype "B"
            // whatever its cardType. TextUtils.isEmpty treats null and "" alike.
            if(!TextUtils.isEmpty(bp.getBindId())) { //绑卡支付
                addBillingPair("paytype", "B");
                addBillingPair("bindid", bp.getBindId());
            } else if(bp.getCardType() == 1) { //借记卡
                addBillingPair("paytype", "D");
                addBillingPair("idcardtype", bp.getIdengtityType());
                addBillingPair("idcard", bp.getIdengtityNum());
                addBillingPair("cardno", bp.getCardNum());
                addBillingPair("phone", bp.getPhone());
                addBillingPair("owner", bp.getUserName());
            } else if(bp.getCardType() == 2) { //信用卡
                addBillingPair("paytype", "C");
                addBillingPair("idcardtype", bp.getIdengtityType());
                addBillingPair("idcard", bp.getIdengtityNum());
                addBillingPair("cardno", bp.getCardNum());
                addBillingPair("phone", bp.getPhone());
                addBillingPair("owner", bp.getUserName());
                addBillingPair("validthru", bp.getBindValidThru());
                addBillingPair("cvv2", bp.getCvv2() + "");
            }
        }
        // This comes after every branch, so the headers cover exactly the fields that were added.
        addHeaderArgs(path, getBillingPairList());
    }

    public static class Response extends YibaoBaseResponse {
        private int dataCode;
        /**
         * Holds the raw text of data.paymentParams as getString returns it.
         */
        private String paymentParams;
        /**
         * Stays "fail" unless data.paymentParams holds a "code".
         */
        private String paramsCode = "fail";
        private long createDate;
        private String yibaoOrderNum;
        private String qrUrl;

        public Response(String responseStr) {
            super(responseStr);

            try {
                JSONObject jo = new JSONObject(responseStr);
                if(jo.has("code")) {
                    if(jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if(joData.has("msgcode")) {
                            dataCode = joData.getInt("msgcode");
                        }
                        if(joData.has("paymentOrder")) {
                            JSONObject joOrder = joData.getJSONObject("paymentOrder");
                            if(joOrder.has("orderNo")) {
                                yibaoOrderNum = joOrder.getString("orderNo");
                            }
                            if(joOrder.has("createDate")) {
                                createDate = joOrder.getLong("createDate");
                            }
                        }
                        if(joData.has("paymentParams")) {
                            paymentParams = joData.getString("paymentParams");
                            // getJSONObject needs an actual object here. If the server sends the
                            // params as a quoted string, the raw text above is still kept, but the
                            // exception skips the code and QR lookups.
                            JSONObject joParams = joData.getJSONObject("paymentParams");
                            if(joParams.has("code")) {
                                paramsCode = joParams.getString("code");
                                // code_url is read only when "code" is present, so qrUrl stays
                                // null otherwise.
                                if(joParams.has("code_url")) {
                                    qrUrl = joParams.getString("code_url");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed, and fields set before it keep their values.
                e.printStackTrace();
            }

        }

        public int getDataCode() {
            return dataCode;
        }
        public long getCreateDate() {
            return createDate;
        }
        public String getYibaoOrderNum() {
            return yibaoOrderNum;
        }
        public String getParamsCode() {
            return paramsCode;
        }
        public String getQRUrl() {
            return qrUrl;
        }
    }

}
