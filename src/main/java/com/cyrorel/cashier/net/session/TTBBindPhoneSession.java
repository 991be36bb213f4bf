/*
 * Binds a mobile number to an account by posting type, aid, mobile, validateCode and an authType
 * to the bind host, using the base class's billing pairs. Response reports remainderCounts from
 * the reply's data object.
 */
package com.cyrorel.cashier.net.session;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BaseResponse;
import com.cyrorel.cashier.net.base.BillingDataInfoHttpSession;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.net.http.HttpSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 *
 */

public class TTBBindPhoneSession extends BillingDataInfoHttpSession {

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * host is already set when the address is formatted.
     */
    String host = DataCache.getInstance().hostParams.hostBind;

    /**
     * @param type          绑定类型
     * @param aid           通行证ID
     * @param mobile        手机号码
     * @param validateCode  验证码
     */
    public TTBBindPhoneSession(String type, String aid, String mobile, String validateCode) {
        String address = String.format("%s/fbi/passport/binding/mobile.do", host);
        setAddress(address);
        setHttpMethod(HttpSession.HttpMethod.POST);

        addBillingPair("type", type);
        addBillingPair("aid", aid);
        addBillingPair("mobile", mobile);
        addBillingPair("validateCode", validateCode);
        // authType is TESTING in the sandbox and ANDROID-SMS otherwise; it is added before
        // buildParamPair, so it is included when the parameters are built.
        if (DataCache.getInstance().isSandbox) {
            addBillingPair("authType", "TESTING");
        } else {
            addBillingPair("authType", "ANDROID-SMS");
        }
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        // Unlike the sandbox choice in the other sessions, this one uses securitySandbox4;
        // isSandbox still takes precedence over isTJbox.
        return DataCache.getInstance().isSandbox ? BillingSecurity.securitySandbox4 : DataCache.getInstance().isTJbox ? BillingSecurity.securityTJ : BillingSecurity.security;
    }

    public static class Response extends BaseResponse {

        private int remainderCounts;

        public Response(String jsonString) {
            super(jsonString);
            try {
                // remainderCounts stays 0 unless the code is 1 and data.remainderCounts is
                // present.
                if (getCode() == 1) {
                    JSONObject json = new JSONObject(jsonString);
                    if (json != null && json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null && data.has("remainderCounts")) {
                            remainderCounts = data.getInt("remainderCounts");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getRemainderCounts() {
            return remainderCounts;
        }
    }
}
