/*
 * Loads the list of issue types for the configured game from the queryIssureType endpoint and
 * parses it into Type entries. The constructor sends only gameId, read from DataCache, before
 * building the parameters. getSecurity picks sandbox or production security the same way as the
 * other sessions. On a reply with code 1, JsonData turns each element of the data array into a
 * Type with parent name, parent code, name and code.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkTypeSession extends BuzHttpSession {
    public WorkTypeSession() {

        DataCache dataCache = DataCache.getInstance();

        String url_api = dataCache.hostParams.hostBusiness;
        String url = String.format("%s/problem/queryIssureType.do", url_api);
        setAddress(url);

        addBillingPair("gameId", dataCache.importParams.gameId);
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        DataCache dataCache = DataCache.getInstance();
        return dataCache.isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
    }

    public static class JsonData extends BaseResponse {
        private List<Type> types;

        public JsonData(String jsonData) {
            super(jsonData);
            try {

                if (getCode() == 1) {

                    // The list is created before the data array is read. A code-1 reply without
                    // data therefore gives an empty list, while any other code leaves types null.
                    types = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(jsonData);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        Type type = new Type(jsonArray.getString(index));
                        types.add(type);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public List<Type> getTypes() {
            return types;
        }

        /**
         * A non-static inner class: each Type holds a reference to its enclosing JsonData and can
         * only be created through one.
         */
        public class Type {
            private String parentName;

            private String parentCode;

            private String name;

            private String code;

            /**
             * Keys missing from the JSON leave their field null. On a JSONException, fields set
             * before the failure keep their values.
             */
            public Type(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("PARENT_NAME")) {
                        this.parentName = jsonObject.getString("PARENT_NAME");
                    }

                    // Drop the first character of the parent code
                    if (jsonObject.has("S_PARENT_CODE")) {
                        // For example, "A102" becomes "102".
                        this.parentCode = jsonObject.getString("S_PARENT_CODE").substring(1);
                    }

                    if (jsonObject.has("S_ISSURE_NAME")) {
                        this.name = jsonObject.getString("S_ISSURE_NAME");
                    }
                    if (jsonObject.has("S_CODE")) {
                        this.code = jsonObject.getString("S_CODE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public String getParentName() {
                return parentName;
            }

            public String getParentCode() {
                return parentCode;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
