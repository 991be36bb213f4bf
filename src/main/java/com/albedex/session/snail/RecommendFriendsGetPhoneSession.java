/*
 * Queries recommended phone numbers for an account from recommend/query.do on the business host.
 * The no-argument constructor uses the current account's aid with an empty recommended value, and
 * the two-argument one takes both from the caller. Both go through init, which sets the address,
 * adds aid and recommended as billing pairs and builds the parameters. The nested JsonData parses
 * a code-1 reply into a list of ReceiveData plus the current_total and current_number counts.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.data.ReceiveData;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.DataInfoHttpSession;
import com.albedex.session.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 接收推荐电话
 * 
 */
public class RecommendFriendsGetPhoneSession extends DataInfoHttpSession {

    /**
     * Title: <br>
     * Description:接受推荐
     */
    public RecommendFriendsGetPhoneSession() {
        super();
        String aid = AccountManager.getCurrentAccount().getAid() + "";
        // The empty recommended value is still sent as a pair rather than left out.
        String recommended = "";
        init(aid, recommended);
        
    }
    
    /**
     * Title: <br>
     * Description:可以传参的时候构造
     */
    public RecommendFriendsGetPhoneSession(String aid,String recommended) {
        super();
        init(aid, recommended);
        
    }
    
    /**
     * Title: init<br>
     * Description: <br>
     * 
     * @param aid
     * @param recommended 指定查询那一个
     */
    private void init(String aid,String recommended){
        String businessHost = DataCache.getInstance().hostParams.hostBusiness;
        String urlstr = String.format("%s/fbi/ws/passport/recommend/query.do", businessHost);
        setAddress(urlstr);
        addBillingPair("aid", aid);
        addBillingPair("recommended", recommended);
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
     * @Description 领取
     */
    public static class JsonData extends BaseResponse {
        private List<ReceiveData> types;
        private int current_total;
        private int current_number;

        public JsonData(String responseString) {
            super(responseString);
            try {
                // When the code is not 1, types stays null and both counts stay 0.
                if (this.getCode() == 1) {
                    types = new ArrayList<ReceiveData>();
                    JSONArray jsonarray = new JSONObject(responseString)
                            .getJSONArray("recommentedMobile");
                    // current_total is read as a string and converted with Integer.parseInt, so a
                    // non-numeric value raises NumberFormatException rather than JSONException.
                    // current_number is read directly as an int.
                    current_total = Integer.parseInt(new JSONObject(responseString).getString("current_total"));
                    current_number = new JSONObject(responseString).getInt("current_number");
                    // Each array entry is handed to ReceiveData as a string. If a read fails
                    // partway through, types keeps the entries added before the failure.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ReceiveData type = new ReceiveData(jsonarray.getString(i));
                        types.add(type);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**<br>Description:获取推荐列表
         * @return the types
         */
        public List<ReceiveData> getTypes() {
            return types;
        }

        public int getCurrent_total() {
            return current_total;
        }
        /**
         * @return the current_number
         */
        public int getCurrent_number() {
            return current_number;
        }
    }
}
