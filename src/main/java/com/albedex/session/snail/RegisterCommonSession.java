/*
 * Builds an ordinary account registration request to register.do with method sdoRegisterPassport
 * on the register host. Both constructors send the same pairs: a GBK-encoded user name, the
 * password as given, fixed email, rid, sid, ip and spreaderId values, the pid from DataCache, and
 * an extParams string. They differ only in whether the game id comes from DataCache or from the
 * caller.
 */
package com.albedex.session.snail;

import android.text.TextUtils;

import com.cyrorel.utils.LogUtil;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.RegisterHttpSession;
import com.albedex.utils.CommonUtil;

/**
 * 普通注册接口
 *
 */
public class RegisterCommonSession extends RegisterHttpSession {
    public RegisterCommonSession(String account, String pwd) {
        super();
        String serverAddress = DataCache.getInstance().hostParams.hostRegister;
        String urlstr = String.format("%s/ws/register.do?method=sdoRegisterPassport",
                serverAddress);
        setAddress(urlstr);
        addBillingPair("userName", BillingEncode.enCode(account, "GBK"));
        // The password is sent exactly as passed in, with no hashing here.
        addBillingPair("pwd", pwd);
        addBillingPair("email", "user@mail.example");
        addBillingPair("gid", DataCache.getInstance().importParams.gameId);
        addBillingPair("rid", "0");
        addBillingPair("sid", "0");
        addBillingPair("ip", "0.0.0.0");
        addBillingPair("pid", DataCache.getInstance().importParams.pid);
        addBillingPair("spreaderId", "0");
        addBillingPair("extParams", buildExtra());
        buildParamPair();
    }
    
    public RegisterCommonSession(String account, String pwd,String gameid) {
        super();
        String serverAddress = DataCache.getInstance().hostParams.hostRegister;
        String urlstr = String.format("%s/ws/register.do?method=sdoRegisterPassport",
                serverAddress);
        setAddress(urlstr);
        addBillingPair("userName", BillingEncode.enCode(account, "GBK"));
        addBillingPair("pwd", pwd);
        addBillingPair("email", "user@mail.example");
        addBillingPair("gid", gameid);
        addBillingPair("rid", "0");
        addBillingPair("sid", "0");
        addBillingPair("ip", "0.0.0.0");
        addBillingPair("pid", DataCache.getInstance().importParams.pid);
        addBillingPair("spreaderId", "0");
        addBillingPair("extParams", buildExtra());
        buildParamPair();
    }

    /**
     * buildExtra produces JSON text prefixed with JSON:, holding returnType json and regFromType
     * from commonRegisterType. When channelId is non-empty it also adds regFromTypeValue from
     * CommonUtil.getFromValue(null). For a register type T and no channel id, the result is
     * JSON:{"returnType":"json","regFromType":"T"}.
     */
    private String buildExtra() {
        StringBuilder builder = new StringBuilder();
        builder.append("JSON:{\"returnType\":\"json\",\"regFromType\":\"" + DataCache.getInstance().importParams.commonRegisterType + "\"");
        DataCache cache = DataCache.getInstance();
        if(!TextUtils.isEmpty(cache.importParams.channelId)){
            builder.append(",\"regFromTypeValue\":\"");
            builder.append(CommonUtil.getFromValue(null));
            builder.append("\"");
        }
        builder.append("}");
        
        LogUtil.d("@CyroRel.comReg", builder.toString());
        return builder.toString();
    }

}
