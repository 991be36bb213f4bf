/*
 * Builds a bind-info query on the business host keyed by session id. The cached session id and the
 * caller's encrypted uid are GBK-encoded, while aid and game id are read from the cache as they
 * stand at construction time.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * Function:     绑定信息查询Session
 */
public class RequestBindInfoBySidSession extends BuzHttpSession {

    public RequestBindInfoBySidSession(String encryptedUid) {
        DataCache cache = DataCache.getInstance();
        String host = cache.hostParams.hostBusiness;
        String address = String.format("%s/passport/login/getValidateInfo.do", host);
        setAddress(address);

        addBillingPair("sessionId", BillingEncode.enCode(DataCache.getInstance().account.sessionId, "GBK"));
        addBillingPair("uuid", BillingEncode.enCode(encryptedUid, "GBK"));
        // Concatenating with an empty string turns aid into text whatever its numeric type.
        addBillingPair("aid", "" + DataCache.getInstance().account.aid);
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        buildParamPair();
    }

}
