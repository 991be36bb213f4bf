/*
 * Builds a request for the discount that applies to the current merchant and payment platform,
 * taking the host and both IDs from the shared DataCache, and parses the reply into one discount
 * record. The constructor fixes the address and parameters when it runs, so DataCache must already
 * hold hostParams and paymentParams. Response reads only the first entry of the nested data array.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryHandlingChargeSession extends HttpSession {

    public QueryHandlingChargeSession() {
        String host = DataCache.getInstance().hostParams.hostCashier;
        String address = String.format("%s/payment/discount", host);

        if(DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }

        setAddress(address);

        PaymentParams temp = DataCache.getInstance().paymentParams;

        addParam("merchantId", temp.merchantid);
        // platformid is turned into a string by concatenation, so a numeric id such as 3 is sent
        // as "3".
        addParam("paymentId", temp.platformid+"");

    }

    public static class Response extends BaseResponse {
        /**
         * The defaults of -1, 0.0, -1 and -1 remain whenever the reply lacks the field, the array
         * is empty or parsing throws a JSONException, so -1 marks a value the reply did not
         * supply.
         */
        int paymentId = -1;
        Double value = 0.0;
        int calcStandard=-1;
        int discountType=-1;
        public Response(String responseString) {
            super(responseString);
            try {
                JSONObject json=new JSONObject(responseString);
                if (json != null && json.has("data")) {
                    JSONObject dataJSONObject = json.getJSONObject("data");
                    if(dataJSONObject != null && dataJSONObject.has("data")) {
                        // The path is data.data[0]: the outer data object wraps an array, and any
                        // entries after the first are ignored.
                        JSONArray listPayType = dataJSONObject.getJSONArray("data");//获取到值
                        if(listPayType != null && listPayType.length()>0) {
                            JSONObject obj = listPayType.getJSONObject(0);
                            if(obj != null && obj.has("paymentId")) {
                                paymentId = obj.getInt("paymentId");
                            }

                            if(obj != null && obj.has("value")) {
                                // value, calcStandard and discountType are read with getString and
                                // then parsed, so a reply carrying "9.5" yields 9.5.
                                value = Double.parseDouble(obj.getString("value"));
                            }

                            if(obj != null && obj.has("calcStandard")) {
                                calcStandard = Integer.valueOf(obj.getString("calcStandard"));
                            }

                            if(obj != null && obj.has("discountType")) {
                                discountType = Integer.valueOf(obj.getString("discountType"));
                            }


                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getPaymentId() {
            return paymentId;
        }

        public Double getValue() {
            return value;
        }

        public int getCalcStandard() {
            return calcStandard;
        }

        public int getDiscountType() {
            return discountType;
        }


    }
}
