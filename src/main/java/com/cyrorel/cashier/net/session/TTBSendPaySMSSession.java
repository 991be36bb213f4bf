/*
 * Requests a payment SMS code for the TTB channel. It POSTs only the cached tgt value to the
 * cashier host, then reads the message, msgcode and remaining send count from the reply. The host,
 * the SSL flag and tgt are all taken from DataCache at construction time.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天天币渠道 发送支付验证码
 * /api/tgt/sms/send/json
 * post
 */
@SuppressWarnings("unused")
public class TTBSendPaySMSSession extends HttpSession {
    public TTBSendPaySMSSession() {
        String prefix = DataCache.getInstance().hostParams.hostCashier;
        String url = String.format("%s/api/tgt/sms/send/json", prefix);
        setAddress(url);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        // The method is set to POST explicitly, unlike TTBPaymentSession, which leaves it at
        // HttpSession's default.
        setHttpMethod(HttpMethod.POST);
        addParam("tgt", DataCache.getInstance().paymentParams.tgt);
    }

    public static class Response extends BaseResponse {
        private int dataCode;
        private String dataMessage = "";
        /**
         * This value sits two levels deep, at data.data.remainderCounts, and stays 0 if any level
         * is missing.
         */
        private int remainderCounts;

        public Response(String responseStr) {
            super(responseStr);

            try {
                // There is no fallback to the outer code and message here. A null or empty reply,
                // or one without "data", leaves dataCode at 0 and dataMessage at "".
                if(responseStr != null && !responseStr.equals(""))  {
                    JSONObject jo = new JSONObject(responseStr);
                    if(jo.has("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        if(joData.has("message")) {
                            dataMessage = joData.getString("message");
                        }
                        if(joData.has("msgcode")) {
                            dataCode = joData.getInt("msgcode");
                        }
                        if(joData.has("data")) {
                            JSONObject joDD = joData.getJSONObject("data");
                            if(joDD.has("remainderCounts")) {
                                remainderCounts = joDD.getInt("remainderCounts");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed, and fields parsed before it keep their values.
                e.printStackTrace();
            }

        }

        public int getDataCode() {
            return dataCode;
        }
        public String getDataMessage() {
            return dataMessage;
        }
        public int getRemainderCounts() {
            return remainderCounts;
        }
    }


}
