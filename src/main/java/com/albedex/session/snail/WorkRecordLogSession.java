/*
 * Fetches the action log of one work form from the queryRecordLog endpoint and returns its entries
 * ordered by operate date. The constructor keeps the form id, sends it as the only request pair
 * and then builds the parameters. getSecurity chooses sandbox or production security from
 * DataCache. JsonData parses each data element into a RecordLog, drops the ones dated "0", groups
 * the rest in a TreeMap keyed by date, and flattens the groups in key order into recordLogs.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkRecordLogSession extends BuzHttpSession {

    public String getWorkformId() {
        return workformId;
    }

    /**
     * The same id that is sent as the workformId pair.
     */
    private String workformId;

    public WorkRecordLogSession(String workformId) {

        DataCache dataCache = DataCache.getInstance();

        String url_api = dataCache.hostParams.hostBusiness;
        String url = String.format("%s/problem/queryRecordLog.do", url_api);
        setAddress(url);
        this.workformId = workformId;

        addBillingPair("workformId", workformId);
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        DataCache dataCache = DataCache.getInstance();
        return dataCache.isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
    }

    public static class JsonData extends BaseResponse {

        /**
         * Starts empty, so getRecordLogs returns an empty list, not null, when the code is not 1.
         */
        private List<RecordLog> recordLogs = new ArrayList<>();

        public JsonData(String jsonData) {
            super(jsonData);
            try {

                if (getCode() == 1) {
                    // The list is filled only after the whole loop finishes. A JSONException
                    // partway through therefore leaves it empty, not partly filled.
                    recordLogs = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // The has check lets a reply without data skip the parsing. getJSONArray
                    // throws JSONException, rather than returning null, when the value is not an
                    // array.
                    if (jsonObject.has("data") && jsonObject.getJSONArray("data") != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Sort log entries by operate date, skipping entries dated "0"
                        TreeMap<String, List<RecordLog>> recordLogMap = new TreeMap<>();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            RecordLog recordLog = new RecordLog(jsonArray.getString(index));
                            // Example: dates "200", "0", "100", "100" in array order. The "0"
                            // entry is dropped, and the result is the two "100" entries in array
                            // order, then the "200" entry.
                            if (!recordLog.getOperateDate().equals("0")) {
                                // Keys compare as strings, so the order is chronological only if
                                // every date uses one zero-padded format: "09" sorts before "10",
                                // but "9" sorts after "10". Entries with the same date keep
                                // their order in the array.
                                List<RecordLog> sameDate = recordLogMap.get(recordLog.getOperateDate());
                                if (sameDate == null) {
                                    sameDate = new ArrayList<>();
                                    recordLogMap.put(recordLog.getOperateDate(), sameDate);
                                }
                                sameDate.add(recordLog);
                            }
                        }
                        // keySet of a TreeMap iterates in ascending key order, which gives the
                        // sorted flattening.
                        for (String key : recordLogMap.keySet()) {
                            recordLogs.addAll(recordLogMap.get(key));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public List<RecordLog> getRecordLogs() {
            return recordLogs;
        }

        public static class RecordLog {
            private String content;
            private String type;
            private String operateDate;

            /**
             * Leaves every field null, for callers that fill the object through the setters.
             */
            public RecordLog() {
            }

            public RecordLog(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("content")) {
                        this.content = jsonObject.getString("content");
                    }

                    if (jsonObject.has("type")) {
                        this.type = jsonObject.getString("type");
                    }

                    if (jsonObject.has("operateDate")) {
                        this.operateDate = jsonObject.getString("operateDate");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType() {
                return type;
            }

            // Types "8" and "f" mark entries written by the user
            public boolean getTypeIsMine() {
                // "f" is matched case-insensitively, so "F" counts too. "8" must match exactly.
                return getType().equals("8") || getType().equalsIgnoreCase("f");
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOperateDate() {
                return operateDate;
            }

            public void setOperateDate(String operateDate) {
                this.operateDate = operateDate;
            }
        }
    }
}
