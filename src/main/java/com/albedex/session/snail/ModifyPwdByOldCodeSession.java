/*
 * Builds a password-change request to updatePwd.do on the business host. It sends the cached
 * account's session id and aid, the game id, the caller's UUID, and the old and new passwords as
 * MD5 digests, with the text values GBK-encoded. The two constructors differ only in how they
 * treat the old password: the first always hashes it, and the four-argument one can pass it
 * through when it is already a digest.
 */
package com.albedex.session.snail;

import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BuzHttpSession;

/**
 * 
 *         使用老密码修改密码
 * 
 */
public class ModifyPwdByOldCodeSession extends BuzHttpSession {

    public ModifyPwdByOldCodeSession(String oldPwd, String newPwd, String uuid) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/login/updatePwd.do", businessHost);
        setAddress(urlstr);
        addBillingPair("sessionId",
                BillingEncode.enCode(DataCache.getInstance().account.sessionId, "GBK"));
        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        addBillingPair("aid", DataCache.getInstance().account.aid + "");
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        addBillingPair("oldpwd", BillingEncode.enCode(BillingEncode.MD5(oldPwd), "GBK"));
        addBillingPair("newpwd", BillingEncode.enCode(BillingEncode.MD5(newPwd), "GBK"));
        buildParamPair();
    }
    
    public ModifyPwdByOldCodeSession(String oldPwd, String newPwd, String uuid,Boolean isOLDPWDMD5) {
        super();
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/passport/login/updatePwd.do", businessHost);
        setAddress(urlstr);
        addBillingPair("sessionId",
                BillingEncode.enCode(DataCache.getInstance().account.sessionId, "GBK"));
        addBillingPair("uuid", BillingEncode.enCode(uuid, "GBK"));
        addBillingPair("aid", DataCache.getInstance().account.aid + "");
        addBillingPair("gameId", DataCache.getInstance().importParams.gameId);
        // isOLDPWDMD5 is unboxed in this test, so a null Boolean throws NullPointerException. True
        // means oldPwd is already an MD5 digest and is only encoded; false hashes it the same way
        // the first constructor does.
        if(isOLDPWDMD5){
        	addBillingPair("oldpwd", BillingEncode.enCode(oldPwd, "GBK"));
        }else{
            addBillingPair("oldpwd", BillingEncode.enCode(BillingEncode.MD5(oldPwd), "GBK"));
        }
        addBillingPair("newpwd", BillingEncode.enCode(BillingEncode.MD5(newPwd), "GBK"));
        buildParamPair();
    }
}
