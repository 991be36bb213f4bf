/*
 * Builds a request to queryMobilePreRegisterInfo.do on the business host carrying a GBK-encoded
 * UUID and a game id. The game id comes from DataCache in the one-argument constructor or from the
 * caller in the two-argument one. Both constructors add version 2 through addParam after
 * buildParamPair has run, which keeps it apart from the billing pairs.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 一键登录注册查询接口
 * 
 */
public class OneKeyLoginPreSession extends BuzHttpSession {

    public OneKeyLoginPreSession(String uuid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/queryMobilePreRegisterInfo.do",
                businessHost);
        setAddress(urlstr);

        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        buildParamPair();
        addParam("version", "2");
    }
    
    public OneKeyLoginPreSession(String gameid,String uuid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/queryMobilePreRegisterInfo.do",
                businessHost);
        setAddress(urlstr);

        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        addBillingPair("gameId", gameid);
        buildParamPair();
        addParam("version", "2");
    }
}
