/*
 * Requests one page of the current account's work forms for the configured game from the business
 * host's queryWorkForm endpoint, and parses the reply. The constructor sets the address, adds
 * every request pair and calls buildParamPair last. getSecurity picks sandbox or production
 * security from DataCache. JsonData reads the reply: on code 1 it takes the total and turns each
 * element of the data array into a Problem with id, creation date, state, title and content.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingEncode;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkQuerySession extends BuzHttpSession {

    /**
     * Offset of the first work form requested, sent unchanged as the start parameter and returned
     * by getStart.
     */
    private int start;

    /**
     * Page size. Integer.MAX_VALUE means no limit and is sent as an empty limit value.
     */
    private int count;

    public WorkQuerySession(int start, int count) {

        this.start = start;
        this.count = count;

        DataCache dataCache = DataCache.getInstance();

        // The endpoint is the business host from DataCache followed by the fixed path.
        String url_api = dataCache.hostParams.hostBusiness;
        String url = String.format("%s/problem/queryWorkForm.do", url_api);
        setAddress(url);

        // The account name goes through BillingEncode.enCode with UTF-8 before it is added as
        // userName.
        addBillingPair("userName", BillingEncode.enCode(AccountManager.getCurrentAccount().getAccount(), "UTF-8"));

        // aid and workformId are sent as empty strings rather than left out.
        addBillingPair("aid", "");
        addBillingPair("workformId", "");

        // Query work forms created within the last month
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar current = Calendar.getInstance();
        // Calendar.add moves back one month and clamps the day to the earlier month's last day
        // when that month is shorter, so a call on the 31st after a 30-day month lands on the
        // 30th. The time of day is kept.
        current.add(Calendar.MONTH, -1);
        addBillingPair("beginTime", df.format(current.getTime()));

        // endTime is sent empty, while beginTime always carries a value.
        addBillingPair("endTime", "");

        addBillingPair("start", String.valueOf(start));
        // For example, start 20 and count 10 send start "20" and limit "10". Count
        // Integer.MAX_VALUE sends start "20" and limit "".
        if (count == Integer.MAX_VALUE) {
            addBillingPair("limit", "");
        } else {
            addBillingPair("limit", String.valueOf(count));
        }
        // gameId is inserted without quotes, so for gameId "12" the value is JSON:{"gameId":12}.
        String extParams = String.format("JSON:{\"gameId\":%s}", dataCache.importParams.gameId);
        addBillingPair("extparams", extParams);

        // Called after all pairs above are added.
        buildParamPair();

    }

    @Override
    public BillingSecurity getSecurity() {
        DataCache dataCache = DataCache.getInstance();
        return dataCache.isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
    }

    public int getCount() {
        return count;
    }

    public int getStart() {
        return start;
    }

    public static class JsonData extends BaseResponse {
        private int total;
        private List<Problem> problems;

        /**
         * Fields are filled only when the base response code is 1. Otherwise total stays 0 and
         * problems stays null. A JSONException is printed and swallowed. Because problems is
         * created after the data array is fetched, a reply without data also leaves problems null.
         */
        public JsonData(String jsonData) {
            super(jsonData);
            try {
                if (getCode() == 1) {

                    JSONObject jsonObject = new JSONObject(jsonData);
                    // A reply without total leaves it at 0.
                    if (jsonObject.has("total")) {
                        this.total = jsonObject.getInt("total");
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    problems = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        // Each array element is parsed on its own. Keys missing from an element
                        // leave that Problem field null.
                        Problem problem = new Problem(jsonArray.getString(index));
                        problems.add(problem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getTotal() {
            return total;
        }

        public List<Problem> getProblems() {
            return problems;
        }

        public static class Problem {

            private String id;
            private String createDate;
            private String state;
            private String title;
            private String content;

            /**
             * Leaves every field null, for callers that fill the object through the setters.
             */
            public Problem() {
            }

            public Problem(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("CWFID")) {
                        this.id = jsonObject.getString("CWFID");
                    }

                    if (jsonObject.has("CREATEDATE")) {
                        this.createDate = jsonObject.getString("CREATEDATE");
                    }

                    if (jsonObject.has("STATE")) {
                        this.state = jsonObject.getString("STATE");
                    }

                    if (jsonObject.has("FORMTITLE")) {
                        this.title = jsonObject.getString("FORMTITLE");
                    }

                    if (jsonObject.has("CONTENT")) {
                        this.content = jsonObject.getString("CONTENT");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getState() {
                return state;
            }

            // States "6" and "7" mark a finished work form
            public boolean getStateIsFinish() {
                // Compares exact strings, so "6" and "7" match but "06" or " 6" do not.
                return (getState().equals("6") || getState().equals("7"));
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
