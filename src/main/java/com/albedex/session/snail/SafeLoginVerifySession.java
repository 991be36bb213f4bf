/*
 * Fetches the result of a device login with a GET on a hostSafe path built from the app id and a
 * key, with the content type set to JSON. It passes the path and the pair list, to which nothing
 * is added here, to addHeaderArgs. Response pulls out the data object the same way the login
 * session's Response does.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.base.MSHttpSession;
import com.albedex.session.response.BaseResponse;

import org.json.JSONObject;

public class SafeLoginVerifySession extends MSHttpSession {

    public SafeLoginVerifySession(String safeAppid, String key) {
        String host = DataCache.getInstance().hostParams.hostSafe;
        String contentUrl = "/sdk/mobile/device/" + safeAppid + "/login/" + key;
        String address = String.format("%s" + contentUrl, host);
        setAddress(address);
        setHttpMethod(HttpSession.HttpMethod.GET);
        setContentType(HttpSession.ContentType.JSON);
        addHeaderArgs(contentUrl, getBillingPairList());
    }

    public static class Response extends BaseResponse{
        public String dataJsonString;
        public Response(String responseString) {
            super(responseString);
            // dataJsonString is set only when isCodeSuccess is true, msgcode equals 1 and data is
            // an object. Otherwise it stays null, and parse errors are printed rather than thrown.
            if(isCodeSuccess()){
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    if(responseObj.has("msgcode") && responseObj.getInt("msgcode")==1){
                        if(responseObj.has("data") && responseObj.getJSONObject("data")!=null){
                            dataJsonString = responseObj.getJSONObject("data").toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public String getDataJsonString() {
            return dataJsonString;
        }
    }
}
