/*
 * Sets up a request to the register host's random-sequence query, with no billing pairs added
 * before buildParamPair, and picks sandbox or live security from the cache flag. The static
 * getUserName reads a user name out of the reply text.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.session.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSquenceSession extends DataInfoHttpSession {
    public RegisterSquenceSession() {
        init();
    }

    private void init() {
        DataCache cache = DataCache.getInstance();
        String host = cache.hostParams.hostRegister;
        String address = String.format("%s/fbi/ws/randompassport/queryRandomSquence.do", host);
        setAddress(address);

        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        return DataCache.getInstance().isSandbox ?
                BillingSecurity.securitySandbox : BillingSecurity.security;
    }

    /**
     * Returns the userName field only when BaseResponse reports code 1 and the field is present. A
     * different code, a missing field or a JSONException each give the empty string.
     */
    public static String getUserName(String responseString) {
        BaseResponse response = new BaseResponse(responseString);
        String userName = "";
        try {
            if (response.getCode() == 1) {
                JSONObject responseJson = new JSONObject(responseString);
                if (responseJson.has("userName")) {
                    userName = responseJson.getString("userName");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userName;
    }


}
