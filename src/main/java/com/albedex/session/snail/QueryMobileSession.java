/*
 * Asks the security host whether the current account has a bound mobile by posting a request
 * signed with an MD5 over its sorted billing pairs and the BillingSecurity seed. The constructor
 * formats the access id and type into the path. The overridden buildParamPair sends accessId,
 * accessType, each billing pair and the sign as parameters. The nested Response exposes bindState
 * and mobile from a successful reply.
 */
package com.albedex.session.snail;

import android.text.TextUtils;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;
import com.albedex.data.Account;
import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.LoginHttpSession;
import com.albedex.session.response.BaseResponse;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryMobileSession extends LoginHttpSession {

    public QueryMobileSession() {
        super();

        String securityHost = DataCache.getInstance().hostParams.hostSecurity;
        // getSecurity is called during construction, so the DataCache sandbox flag is read at this
        // point. The same choice of BillingSecurity later supplies the seed used in buildSign.
        String urlstr = String.format("%s/api/%s/%s/querypassportmobile",
                securityHost, getSecurity().accessId, getSecurity().accessType);

        this.setAddress(urlstr);
        setHttpMethod(HttpSession.HttpMethod.POST);

        Account acc = AccountManager.getCurrentAccount();
        String account = acc.getAccount();
        // When the current account name is empty, no billing pair is added and buildParamPair is
        // not called, so this constructor adds no parameters.
        if (!TextUtils.isEmpty(account)) {
            addBillingPair("account", account);
            buildParamPair();
        }
    }


    @Override
    public void buildParamPair() {
        BillingSecurity security = getSecurity();

        super.addParam("accessId", security.accessId);
        super.addParam("accessType", security.accessType);

        List<HttpPair> pairList = getBillingPairList();
        for (HttpPair pair : pairList) {
            super.addParam(pair.getName(), pair.getValue());
        }
        // The sign is computed over the billing pairs only; accessId and accessType are sent but
        // not signed.
        super.addParam("sign", buildSign(security, pairList));
    }

    protected String buildSign(BillingSecurity secudityParam, List<HttpPair> paramPairList) {
        StringBuilder builderSign = new StringBuilder();

        // A TreeMap orders the pairs by name, so the sign does not depend on the order they were
        // added in, and a duplicate name keeps only its last value. For a single pair account=abc,
        // the signed text is accountabc followed by the seed, then MD5-hashed.
        Map<String, String> sortMap = new TreeMap<String, String>();
        for (HttpPair pair : paramPairList) {
            sortMap.put(pair.getName(), pair.getValue());
        }

        for (String key : sortMap.keySet()) {
            builderSign.append(key);
            builderSign.append(sortMap.get(key));
        }

        builderSign.append(secudityParam.seed);
        String sign = builderSign.toString();
        sign = BillingEncode.MD5(sign);
        return sign;
    }

    @Override
    public BillingSecurity getSecurity() {
        if (DataCache.getInstance().isSandbox)
            return BillingSecurity.securitySandbox;
        return BillingSecurity.security;
    }

    public static class Response extends BaseResponse {
        private String bindState;
        private String mobile;


        public Response(String responseString) {
            super(responseString);

            try {
                // Only a code of 1 fills bindState and mobile; for any other code both getters
                // return null.
                if (this.getCode() == 1) {
                    JSONObject dataObject = new JSONObject(responseString);
                    if (dataObject.has("bindState"))
                        bindState = dataObject.getString("bindState");
                    if (dataObject.has("mobile"))
                        mobile = dataObject.getString("mobile");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        public String getBindState() {
            return bindState;
        }


        public String getMobile() {
            return mobile;
        }
    }
}
