/*
 * Logs in against the SSO host by POSTing a user name and password to the tickets path. getTGT
 * extracts the TGT from the reply and only returns it. errorResponeString turns the session's
 * error stream into text through CommonUtil.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;
import com.albedex.utils.CommonUtil;

/**
 * 作用:     SSO直接发送用户名密码拿到TGT
 */
public class SSOLoginTGTSession extends HttpSession {

    public SSOLoginTGTSession(String account, String pwd) {

        DataCache dataCache = DataCache.getInstance();

        String host = dataCache.hostParams.hostSSO;
        if (DataCache.getInstance().isIgnoreSSL) {
            HttpsConfig.run();
        }

        String address = String.format("%s/v1/tickets", host);
        setAddress(address);
        setHttpMethod(HttpSession.HttpMethod.POST);

        addParam("username", account);
        addParam("password", pwd);
    }

    public static String getTGT(String responseString) {
        // Uses the same marker chain as the sid-based flow: text after action=, before " method",
        // after tickets/, with quotes removed. Unlike that version, nothing is written to the
        // cache.
        String tgt = responseString.split("action=")[1]
                .split(" method")[0]
                .split("tickets/")[1].replace("\"", "");
        return tgt;
    }

    public static String errorResponeString (HttpSession session) {
        String error = CommonUtil.inputStream2String(session.getErrorInputStream());
        return error;
    }
}
