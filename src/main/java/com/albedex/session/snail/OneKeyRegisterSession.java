/*
 * Builds a one-key registration request to oneKeyToRegister.do on the business host from an
 * account name. The game id comes from DataCache, or from the caller in the second constructor.
 * Both constructors send the same pairs: the GBK-encoded user name, an empty pwd, the game id, and
 * the pid and register type from the import parameters. extendValue AN is added through addParam
 * after buildParamPair, outside the billing pairs.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.utils.CommonUtil;

/**
 * 
 * @Description 一键注册接口
 * 
 */
public class OneKeyRegisterSession extends BuzHttpSession {
    public OneKeyRegisterSession(String account) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/oneKeyToRegister.do", businessHost);
        setAddress(urlstr);
        addBillingPair("userName", BillingEncode.enCode(account, "GBK"));
        addBillingPair("pwd", "");
        addBillingPair("gid", DataCache.getInstance().importParams.gameId);
        addBillingPair("pid", DataCache.getInstance().importParams.pid);
        addBillingPair("fromType",
                DataCache.getInstance().importParams.oneKeyRegisterType);
        // fromValue is computed anew on each construction by passing CommonUtil's SIM-based UUID
        // through getFromValue.
        addBillingPair("fromValue",
                CommonUtil.getFromValue(CommonUtil.getUUIDBySim()));
        buildParamPair();
        addParam("extendValue", "AN");
    }
    
    public OneKeyRegisterSession(String account,String gameid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/oneKeyToRegister.do", businessHost);
        setAddress(urlstr);
        addBillingPair("userName", BillingEncode.enCode(account, "GBK"));
        addBillingPair("pwd", "");
        addBillingPair("gid", gameid);
        addBillingPair("pid", DataCache.getInstance().importParams.pid);
        addBillingPair("fromType",
                DataCache.getInstance().importParams.oneKeyRegisterType);
        addBillingPair("fromValue",
                CommonUtil.getFromValue(CommonUtil.getUUIDBySim()));
        buildParamPair();
        addParam("extendValue", "AN");
    }
}
