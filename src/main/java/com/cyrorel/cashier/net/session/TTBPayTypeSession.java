/*
 * Queries the pay types and amounts available to the user, keyed by the tgt, merchantId and
 * callback in PaymentParams, and spreads the reply across the shared DataCache. On success
 * Response sums every entry's amount, stores the aid in paymentParams, keeps the entry of type "o"
 * as ttbLeftParams along with its SMS flag, and replaces ttbVoucherParamsList with all other
 * entries. On failure it reads only msgcode and message. Building a Response therefore changes
 * global state that later sessions read, such as the aid parameter of the card payment.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.TTBParams;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.cyrorel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTBPayTypeSession extends HttpSession {

    public TTBPayTypeSession() {
        String host = DataCache.getInstance().hostParams.hostCashier;
		String address = String.format("%s/api/tgt/ttb/query/json", host);
        setAddress(address);
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }

        setHttpMethod(HttpMethod.POST);

		// tgt, merchantId and callback are read from PaymentParams when the session is
		// constructed, so they are taken as they stand at that moment.
		String merchantId = DataCache.getInstance().paymentParams.merchantid;
		String tgt = DataCache.getInstance().paymentParams.tgt;
		String callback = DataCache.getInstance().paymentParams.callback;

        addParam("merchantId", merchantId);
		addParam("tgt", tgt);
		addParam("callback", callback);
    }

    public static class Response extends BaseResponse {

        /**
         * Starts at 0.0 and grows by each entry's amount, so it stays 0.0 when the list is empty
         * or the code is not 1.
         */
        private Double userTotalmoney = 0.0;
        private String dataMsg = "";
        private int dataMsgCode;
        private int dataAid;
        private String dataPhoneNum;

        public Response(String jsonString) {
            super(jsonString);
            try {
                if (getCode() == 1) {
                    JSONObject json = new JSONObject(jsonString);
                    if (json != null && json.has("data")) {
                        JSONObject dataJsonObject = json.getJSONObject("data");
                        if(dataJsonObject != null && dataJsonObject.has("msgcode")) {
                            dataMsgCode = dataJsonObject.getInt("msgcode");
                        }
                        if(dataJsonObject != null && dataJsonObject.has("message")) {
                            dataMsg = dataJsonObject.getString("message");
                        }
                        if(dataJsonObject != null && dataJsonObject.has("aid")) {
                            dataAid = dataJsonObject.getInt("aid");//天天宝用户id，存入全局支付参数
                            // The aid is written back as a string into the shared PaymentParams,
                            // where SnailCardPaymentSession reads it for its aid parameter.
                            DataCache.getInstance().paymentParams.aid =dataAid+"";
                        }

                        if(dataJsonObject != null && dataJsonObject.has("data")) {
                            List<TTBParams> ttbVoucherParamsList = new ArrayList<>();
                            JSONArray data = dataJsonObject.getJSONArray("data");//获取到值
                            for (int i = 0; i < data.length(); i++) {
                                TTBParams ttbParams = new TTBParams();
                                JSONObject obj = data.getJSONObject(i);
                                if (obj != null && obj.has("amount")) {
                                    // Every entry with an amount is counted, including the "o"
                                    // entry: amounts "10.5" and "4.5" give 15.0.
                                    userTotalmoney = userTotalmoney + Double.valueOf(obj.getString("amount"));
                                    ttbParams.setAmount(obj.getString("amount"));
                                }
                                if (obj != null && obj.has("endTime")) {
                                    ttbParams.setEndTime(obj.getString("endTime"));
                                }
                                if (obj != null && obj.has("payTypeId")) {
                                    ttbParams.setTypeID(obj.getString("payTypeId"));
                                }
                                if (obj != null && obj.has("payTypeName")) {
                                    ttbParams.setTypeName(obj.getString("payTypeName"));
                                }
                                ttbParams.setUsageAmount("");

                                // The entry whose payTypeId is "o" becomes ttbLeftParams. Its sms
                                // field sets ttbIsSMS true only for "1", and false for any other
                                // value or when the field is absent. If several entries have that
                                // id, the last one wins.
                                if(ttbParams.getTypeID().equals("o")) {
                                    if (obj != null && obj.has("sms")) {
                                        ttbParams.setIsSMS(obj.getString("sms"));
                                        DataCache.getInstance().ttbIsSMS = obj.getString("sms").equals("1");

                                        LogUtil.i("@CyroRel.", "ttb isSMS: " + obj.getString("sms"));
                                    } else {
                                        DataCache.getInstance().ttbIsSMS = false;
                                    }

                                    DataCache.getInstance().ttbLeftParams = ttbParams;
                                } else {
                                    ttbVoucherParamsList.add(ttbParams);
                                }
                            }

                            // The cached list is emptied and then refilled, so it mirrors this
                            // reply; if the reply has no inner data array, the earlier entries are
                            // left in place.
                            if(DataCache.getInstance().ttbVoucherParamsList != null
                                    && DataCache.getInstance().ttbVoucherParamsList.size() > 0) {
                                DataCache.getInstance().ttbVoucherParamsList.clear();
                            }
                            DataCache.getInstance().ttbVoucherParamsList.addAll(ttbVoucherParamsList);
                        }
                    }

                } else {
                    // On a code other than 1 the body is parsed again for msgcode and message; a
                    // missing data object throws JSONException, which is caught and leaves the
                    // defaults 0 and "".
                    JSONObject jsonObj = new JSONObject(jsonString);
                    JSONObject dataJsonObject = jsonObj.getJSONObject("data");
                    if (dataJsonObject != null && dataJsonObject.has("msgcode")) {
                        dataMsgCode = dataJsonObject.getInt("msgcode");
                    }
                    if (dataJsonObject != null && dataJsonObject.has("message")) {
                        dataMsg = dataJsonObject.getString("message");
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getDataCode() {
            return dataMsgCode;
        }


        public Double getUserTotalMoney() {
            return userTotalmoney;
        }

        public int getDataAid() {
            return dataAid;
        }

        public String getDataMessage() {
            return dataMsg;
        }

    }
}
