/*
 * Builds a one-key login request to oneKeyToLogin.do on the business host, sending the caller's
 * GBK-encoded UUID together with the cached account's aid and the game id from DataCache.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 一键登录接口
 * 
 */
public class OneKeyLoginSession extends BuzHttpSession {
    public OneKeyLoginSession( String uuid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/oneKeyToLogin.do", businessHost);
        setAddress(urlstr);
        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        // aid is turned into text by concatenating it with an empty string.
        addBillingPair("aid", DataCache.getInstance().account.aid + "");
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        buildParamPair();
    }
}
