/*
 * Submits a recommended phone number to recommend/put.do on the business host. The one-argument
 * constructor takes aid and account from the current account, server id and role name from
 * DataCache's import parameters, and uses an empty ext. The six-argument constructor takes every
 * value from the caller. Both reach init, which adds the six billing pairs in a fixed order and
 * then builds the parameters. JsonData keeps the reply's failPutIn array as JSON text.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.session.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 提交推荐电话
 * 
 */
public class RecommendFriendsSendPhoneSession extends DataInfoHttpSession {

    /**
     * Title: <br>
     * Description:提交推荐
     */
    public RecommendFriendsSendPhoneSession(String recommended) {
        super();
        String aid = AccountManager.getCurrentAccount().getAid() + "";
        String account = AccountManager.getCurrentAccount().getAccount();
        String serverId = DataCache.getInstance().importParams.serverId;
        String gamerole = DataCache.getInstance().importParams.gameRoleName;
        String ext = "";
        init(aid, account, recommended, serverId, gamerole, ext);
        
    }
    
    /**
     * Title: <br>
     * Description:可以传参的时候构造
     */
    public RecommendFriendsSendPhoneSession(String aid,String account,String recommended,String serverId,String gamerole,String ext) {
        super();
        init(aid, account, recommended, serverId, gamerole, ext);
        
    }
    
    /**
     * Title: init<br>
     * Description: <br>
     * 
     * @param aid
     * @param recommended 被推荐的电话
     */
    private void init(String aid,String account,String recommended,String serverId,String gamerole,String ext){
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/fbi/ws/passport/recommend/put.do", businessHost);
        setAddress(urlstr);
        addBillingPair("aid", aid);
        addBillingPair("account", account);
        addBillingPair("recommended", recommended);
        // The parameter names sent are lower-case serverid and gamerole, not the Java parameter
        // names.
        addBillingPair("serverid", serverId);
        addBillingPair("gamerole", gamerole);
        addBillingPair("ext", ext);
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        if (DataCache.getInstance().isSandbox)
            return BillingSecurity.securitySandbox;
        return BillingSecurity.security;
    }

    /**
     * 
     * @Description 提交结果
     */
    public static class JsonData extends BaseResponse {
        private String js;

        public JsonData(String responseString) {
            super(responseString);
            System.out.println("jsonString---"+responseString);
            // Unlike the other responses here, this parsing does not check the code first. A reply
            // without a failPutIn array leaves js null.
            try {
                js = new JSONObject(responseString)
                            .getJSONArray("failPutIn").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**<br>Description:获取提交失败的列表
         * @return the js
         */
        public String getjs() {
            // Returns the JSON text of failPutIn, for example ["x"], or null when it could not be
            // read.
            return js;
        }
    }
}
