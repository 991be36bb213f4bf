/*
 * Deletes a TGT on the SSO host by sending an HTTP DELETE to the tickets path with that ticket
 * appended. No parameters are added.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;

/**
 * 作用:     SSO删除TGT
 */
public class SSOLogoutTGTSession extends HttpSession {
    //删除TGT
    public SSOLogoutTGTSession(String tgt) {
        DataCache dataCache = DataCache.getInstance();
        String host = dataCache.hostParams.hostSSO;
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }
        String address = String.format("%s/v1/tickets/" + tgt, host);
        setAddress(address);
        setHttpMethod(HttpSession.HttpMethod.DELETE);
    }
}
