/*
 * Builds a login request on the business host's loginc path from a serial, session id, account,
 * password value and uuid, then calls buildParamPair. getSecurity picks sandbox or live security
 * from the cache flag.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

/**
 * 无网络游戏登陆session
 *
 */
public class WTLoginSession extends DataInfoHttpSession {

    public WTLoginSession(String sn, String sessionId,
                          String account, String wtpwd, String uuid, String fromValue) {
        DataCache cache = DataCache.getInstance();

        String host = cache.hostParams.hostBusiness;
        String address = String.format("%s/fbi/passport/oneKeyToLogin/loginc.do", host);
        setAddress(address);
        // sn, account and uuid are encoded with gbk, while sessionId and wtpasswd go out
        // unencoded; version here is the text 2.0.
        addBillingPair("sn", BillingEncode.enCode(sn, "gbk"));
        addBillingPair("sessionId", sessionId);
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        addBillingPair("extendValue", fromValue);
        addBillingPair("account", BillingEncode.enCode(account, "gbk"));
        addBillingPair("wtpasswd", wtpwd);
        addBillingPair("uuid", BillingEncode.enCode(uuid, "gbk"));
        addBillingPair("version","2.0");

        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        return DataCache.getInstance().isSandbox ?
                BillingSecurity.securitySandbox : BillingSecurity.security;
    }

}
