/*
 * Plugin registered under the service name "log"; it writes text supplied by the page to the debug
 * log.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import com.rennetro.android.hybrid.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调试日志插件
 */
public class GJKLogPlugin extends GJKSHPlugin {

    public GJKLogPlugin(GJKSHEngine engine) {
        super(engine);
    }

    @Override
    public void init() {
    }

    @Override
    public void exec(String action, String callbackId, String rawArguments) throws JSONException {
        // Only action "100" is handled. Any other action does nothing and queues no reply.
        switch (action){
            case "100":
                handleDebugLog(rawArguments);
                break;
        }
    }

    private void handleDebugLog(String rawArguments) throws JSONException {
        // Expects a JSON object such as {"content":"x"}. Non-object text or a missing content key
        // throws JSONException, which GJKPluginManager turns into an error message.
        JSONObject jsonObject = new JSONObject(rawArguments);
        String log = jsonObject.getString("content");
        LogUtils.d(log);
    }

}
