/*
 * Builds a request to queryImsi.do on the business host that carries only the device's IMSI. The
 * constructor reads the IMSI from CommonUtil, and init GBK-encodes it as the single billing pair
 * before buildParamPair runs. getSecurity picks the sandbox or production BillingSecurity from the
 * DataCache flag.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.utils.CommonUtil;

public class IMSIQuerySession extends DataInfoHttpSession {

    public IMSIQuerySession() {
        super();
        String imsi = CommonUtil.getIMSICode();
        init(imsi);
    }

    private void init(String imsi) {
        
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/fbi/passport/mobile/queryImsi.do", businessHost);
        setAddress(urlstr);

        addBillingPair("imsi", BillingEncode.enCode(imsi, "gbk"));
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        if (DataCache.getInstance().isSandbox)
            return BillingSecurity.securitySandbox;
        return BillingSecurity.security;
    }
}
