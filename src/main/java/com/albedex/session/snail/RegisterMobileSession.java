/*
 * Builds a mobile-number registration request to register.do with method sdoMobileRegisterPassport
 * on the register host, taking the game id from DataCache or from the caller. init adds the SMS
 * code through addParam and every other field as a billing pair. It uses the same fixed email,
 * rid, sid, ip and spreaderId values as the ordinary register request, but a fixed pid and
 * regFromType.
 */
package com.albedex.session.snail;

import android.text.TextUtils;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.RegisterHttpSession;
import com.albedex.utils.CommonUtil;

/**
 * 手机号注册接口
 * 
 *
 */
public class RegisterMobileSession extends RegisterHttpSession {
    public RegisterMobileSession(String smsCode, String account, String pwd) {
        super();
        String gameId = DataCache.getInstance().importParams.gameId;
        init(smsCode, account, pwd, gameId);
    }

    public RegisterMobileSession(String smsCode, String account, String pwd, String gameId) {
        super();
        
        init(smsCode, account, pwd, gameId);
    }

    private void init(String smsCode, String account, String pwd, String gameId) {
        String serverAddress = DataCache.getInstance().hostParams.hostRegister;
        String urlstr = String.format("%s/ws/register.do?method=sdoMobileRegisterPassport",
                serverAddress);
        setAddress(urlstr);

        // smsCode goes in with addParam before any billing pair, so it is kept apart from the
        // billing pairs.
        addParam("smsCode", smsCode);
        addBillingPair("userName", BillingEncode.enCode(account, "GBK"));
        addBillingPair("pwd", pwd);
        addBillingPair("email", "user@mail.example");
        addBillingPair("gid", gameId);
        addBillingPair("rid", "0");
        addBillingPair("sid", "0");
        addBillingPair("ip", "0.0.0.0");
        addBillingPair("pid", "7");
        addBillingPair("spreaderId", "0");
        addBillingPair("extParams", buildExtra());
        buildParamPair();
    }

    private String buildExtra() {
        StringBuilder builder = new StringBuilder();
        builder.append("JSON:{\"returnType\":\"json\",\"regFromType\":\"SJ\"");
        DataCache cache = DataCache.getInstance();
        // regFromTypeValue is added only when channelId is non-empty. Here its value comes from
        // getFromValue of the SIM-based UUID, not of null as in the ordinary register request.
        if(!TextUtils.isEmpty(cache.importParams.channelId)){
            builder.append(",\"regFromTypeValue\":\"");
            builder.append(CommonUtil.getFromValue(CommonUtil.getUUIDBySim()));
            builder.append("\"");
        }
        builder.append("}");
        
        return builder.toString();
    }
}
