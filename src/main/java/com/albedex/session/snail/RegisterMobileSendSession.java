/*
 * Asks the register host, through register.do with method regSmsSend, to send a registration SMS
 * to the given mobile number. The number is added without encoding as the only billing pair.
 * getSecurity picks the sandbox or production BillingSecurity from the DataCache flag.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;

public class RegisterMobileSendSession extends DataInfoHttpSession {

    public RegisterMobileSendSession(String mobileNo) {
        super();
        init(mobileNo);
    }

    private void init(String mobileNo) {

        DataCache dataCache = DataCache.getInstance();
        String serverAddress = dataCache.hostParams.hostRegister;
        String urlstr = String.format("%s/ws/register.do?method=regSmsSend", serverAddress);
        setAddress(urlstr);

        addBillingPair("mobileNo", mobileNo);
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        if (DataCache.getInstance().isSandbox)
            return BillingSecurity.securitySandbox;
        return BillingSecurity.security;
    }
}
