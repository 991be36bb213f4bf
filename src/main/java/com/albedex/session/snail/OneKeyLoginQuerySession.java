/*
 * Builds a request to queryConfig.do on the business host whose only billing pair is the game id.
 * The no-argument constructor takes the game id from DataCache, and the other takes it from the
 * caller. buildParamPair runs once the game id is in place, and nothing else is added.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BuzHttpSession;

/**
 * 一键登录查询接口
 * 
 */
public class OneKeyLoginQuerySession extends BuzHttpSession {

    public OneKeyLoginQuerySession() {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/queryConfig.do", businessHost);
        setAddress(urlstr);
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        buildParamPair();
    }
    public OneKeyLoginQuerySession(String gameid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/queryConfig.do", businessHost);
        setAddress(urlstr);
        addBillingPair("gameId", gameid);
        buildParamPair();
    }
}
