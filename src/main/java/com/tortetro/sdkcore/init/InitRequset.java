/*
 * Requests SDK init settings from the server with a signed GET and applies only the smsTimeout
 * field, which it stores in SnailData when it is positive. The id goes in the X-WN-Id header.
 * X-WN-Sign carries the lowercase MD5 hex of the millisecond timestamp concatenated with the key,
 * followed by a comma and the same timestamp. Errors are logged only, so the previous SMS timeout
 * stays in effect.
 */
package com.tortetro.sdkcore.init;

import android.util.Log;

import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.MD5;
import com.loopj.android.http.AsyncHttpClient;
import com.tortetro.sdkhttp.AsyncHttpResponseHandler;

import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * used to init some params, such as sms send timeout;
 */
public class InitRequset {
    private final String TAG = "InitRequset";
    
    public InitRequset() {
    }

    public void getSmsTime(String numberletter, String key) {
        AsyncHttpClient client = new AsyncHttpClient();
        long timestamp = System.currentTimeMillis();        
        StringBuilder signature = new StringBuilder();
        // Example: with timestamp 123 the header is MD5("123" + key) in lowercase, then ",123", so
        // the server can recompute the digest from the plain timestamp.
        signature.append(MD5.encrypt(timestamp + key).toLowerCase(Locale.getDefault()));
        signature.append(",").append(timestamp);
        
        client.addHeader("X-WN-Id", numberletter);
        client.addHeader("X-WN-Sign", signature.toString());

        String url = SdkServerUtil.host("tortetro_sdk_init_url", "https://dls.app.example/api/1.0/sdk/init");
        client.get(url, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    LogUtil.d(TAG, "getSmsTime result: " + result);
                    JSONObject jsonObj = new JSONObject(result);
                    // A missing or non-integer "smsTimeout" throws and is logged in the catch
                    // below; zero or a negative value leaves the existing timeout unchanged.
                    int smsTimeout = jsonObj.getInt("smsTimeout");
                    if(smsTimeout > 0) {
                        SnailData.getInstance().setSmsTimeout(smsTimeout);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getSmsTime error");
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged, and SnailData keeps its current timeout, which
                // is 60 unless changed earlier.
                Log.e(TAG, "getSmsTime onFailure");
                error.printStackTrace();
            }
        });
    }
}
