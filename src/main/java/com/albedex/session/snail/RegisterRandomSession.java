/*
 * Builds the request for the random-account registration call. Both constructors resolve a game id
 * and pass it to init, which sets the address on the register host and adds the fixed billing
 * pairs plus the ext text from buildExtra. Only then does init call buildParamPair. getSecurity
 * picks the sandbox or live BillingSecurity from the cache flag each time it is called.
 */
package com.albedex.session.snail;

import android.text.TextUtils;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.utils.CommonUtil;

/**
 * 作用:     随机注册用Session
 */
public class RegisterRandomSession extends DataInfoHttpSession {

    public RegisterRandomSession() {
        // The no-argument form reads the game id from the cached import params at construction
        // time.
        String mGameId = DataCache.getInstance().importParams.gameId;
        init(mGameId);
    }

    public RegisterRandomSession(String gameId) {
        init(gameId);
    }

    private void init(String gameId) {
        DataCache cache = DataCache.getInstance();

        String host = cache.hostParams.hostRegister;
        String address = String.format("%s/fbi/ws/randompassport/register.do", host);
        setAddress(address);
        addBillingPair("gid", gameId);
        addBillingPair("ip", "0.0.0.0");
        addBillingPair("pid", "7");
        addBillingPair("maxnum", "3");
        addBillingPair("ext", buildExtra());

        buildParamPair();
    }

    /**
     * 渠道注册判断。
     */
    private String buildExtra() {
        StringBuilder extra = new StringBuilder();
        // The quotes are written with literal backslashes, so the value is escaped JSON text. With
        // no channel it is {\"regFromType\":\"SJ\"}; with a channel id it becomes
        // {\"regFromType\":\"SJ\",\"regFromTypeValue\":\"v\"}, where v is
        // CommonUtil.getFromValue(null).
        extra.append("{" + "\\" + "\"regFromType" + "\\" + "\":" + "\\" + "\"SJ" + "\\" + "\"");

        DataCache dataCache = DataCache.getInstance();
        // A null or empty channel id skips the extra field; the closing brace is appended in both
        // cases.
        if (!TextUtils.isEmpty(dataCache.importParams.channelId)) {
            extra.append("," + "\\" + "\"regFromTypeValue" + "\\" + "\":" + "\\" + "\"");
            extra.append(CommonUtil.getFromValue(null));
            extra.append("\\" + "\"");
        }

        extra.append("}");
        return extra.toString();
    }

    @Override
    public BillingSecurity getSecurity() {
        return DataCache.getInstance().isSandbox ?
                BillingSecurity.securitySandbox : BillingSecurity.security;
    }
}
