/*
 * Builds a one-key login request to loginb.do on the business host, sending the login type as
 * extendValue, the game id from DataCache, and the caller's UUID, the device IMSI and a digest of
 * the mobile number, the last three GBK-encoded through BillingEncode. getSecurity returns the
 * sandbox BillingSecurity when DataCache's sandbox flag is set, otherwise the production one.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.utils.CommonUtil;

/**
 * 一键登录接口
 *
 */
public class IMSILoginSession extends DataInfoHttpSession {
    public IMSILoginSession(String mobile, String uuid, String loginType) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/fbi/passport/oneKeyToLogin/loginb.do",
        		businessHost);
        setAddress(urlstr);

        String imsi = CommonUtil.getIMSICode();

        addBillingPair("extendValue", loginType);
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        addBillingPair("uuid",
                BillingEncode.enCode(uuid, "gbk"));
        addBillingPair("imsi", BillingEncode.enCode(imsi, "gbk"));
        // The raw mobile number is never sent; it is hashed with MD5 first and only the digest is
        // encoded.
        addBillingPair("mobileNo", BillingEncode.enCode(BillingEncode.MD5(mobile), "gbk"));
        addBillingPair("version", "2.0");
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        if (DataCache.getInstance().isSandbox)
            return BillingSecurity.securitySandbox;
        return BillingSecurity.security;
    }
}
