/*
 * Builds a device login request for the hostSafe server at a path that embeds the app id and sends
 * the body as JSON. After the pairs are added, it passes the relative path and the pair list to
 * addHeaderArgs. The first constructor always hashes the password with MD5 and sends a clientType;
 * the second takes a flag saying the password is already hashed. The nested Response keeps the
 * data object of a successful reply as a JSON string.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.MSHttpSession;
import com.albedex.session.response.BaseResponse;
import com.albedex.utils.CommonUtil;

import org.json.JSONObject;

public class SafeLoginSession extends MSHttpSession {
    /**
     * define transaction key, value to post data
     */
    public SafeLoginSession(String appId, String account, String password, String deviceNo, String deviceName) {
        String host = DataCache.getInstance().hostParams.hostSafe;
        String contentUrl = "/sdk/mobile/device/"+appId+"/login";
        String address = String.format("%s"+contentUrl, host);
        setAddress(address);
        setHttpMethod(HttpSession.HttpMethod.POST);
        setContentType(HttpSession.ContentType.JSON);
        addBillingPair("username", BillingEncode.enCode(account, "GBK"));
        addBillingPair("password", BillingEncode.MD5(password));
        addBillingPair("clientIp", CommonUtil.getLocalIp());
        addBillingPair("clientType", "AN");
        addBillingPair("deviceNo", deviceNo);
        addBillingPair("deviceName", deviceName);
        // Called last so that the pair list it receives already holds every pair added above. It
        // gets the relative path, not the full address.
        addHeaderArgs(contentUrl, getBillingPairList());
    }

    public SafeLoginSession(String appId, String account, String password, String deviceNo, String deviceName, Boolean isPWDMD5) {
        String host = DataCache.getInstance().hostParams.hostSafe;
        //http://host/sdk/mobile/device/$(appid)/login
        String contentUrl = "/sdk/mobile/device/"+appId+"/login";
        String address = String.format("%s"+contentUrl, host);
        setAddress(address);
        setContentType(HttpSession.ContentType.JSON);

        //if pwd param is MD5, not encode pwd again
        String pwd = isPWDMD5 ? password : BillingEncode.MD5(password);

        addBillingPair("username", BillingEncode.enCode(account, "GBK"));
        addBillingPair("password", pwd);
        addBillingPair("clientIp", CommonUtil.getLocalIp());
        addBillingPair("deviceNo", deviceNo);
        addBillingPair("deviceName", deviceName);
        addHeaderArgs(contentUrl, getBillingPairList());
    }

    public static class Response extends BaseResponse{
        /**
         * Stays null unless the base code is a success, msgcode is 1 and data is a JSON object.
         */
        public String dataJsonString;
        public Response(String responseString) {
            super(responseString);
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
