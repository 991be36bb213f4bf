/*
 * Builds the SMS-code login request on the SMS host from the phone number, code, uuid and source
 * values, and calls buildParamPair once every pair is in place. getSecurity chooses sandbox or
 * live security from the cache flag.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.utils.CommonUtil;

public class SMSLoginSession extends DataInfoHttpSession {

    public SMSLoginSession(String account, String sms, String uuid, String fromType, String fromValue) {

        DataCache cache = DataCache.getInstance();
        String host = cache.hostParams.hostSMS;
        String address = String.format("%s/fbi/passport/oneKeyToLogin/login.do", host);
        setAddress(address);

        addBillingPair("smsRegType", cache.importParams.smsLoginType);
        addBillingPair("mobileNo", account);
        addBillingPair("smsCode", sms);
        // The caller's fromValue goes out as extendValue; the fromValue pair below is derived from
        // the uuid instead.
        addBillingPair("extendValue", fromValue);
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        addBillingPair("pid", "7");
        // Only this uuid pair is GBK-encoded; CommonUtil.getFromValue receives the raw uuid.
        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        // A null or empty fromType falls back to SWA, so the pair is sent in every case.
        if (fromType != null && !fromType.equals("")) {
            addBillingPair("fromType", fromType);
        } else {
            addBillingPair("fromType", "SWA");
        }
        addBillingPair("fromValue", CommonUtil.getFromValue(uuid));
        addBillingPair("version", "2");
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        return DataCache.getInstance().isSandbox ?
                BillingSecurity.securitySandbox : BillingSecurity.security;
    }

}
