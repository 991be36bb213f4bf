/*
 * Writes debug log lines sent from JavaScript: action "100" takes the "content" string from the
 * JSON payload and passes it to LogUtils.d, and other codes are ignored.
 */
package com.rennetro.android.hybrid.plugin;

import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@des 日志插件
 */
public class LogPlugin extends SHPlugin {

    public LogPlugin(SHEngine shEngine) {
        super(shEngine);
    }

    @Override
    public void init() {

    }

    @Override
    public void exec(String action, String callbackId, String content) throws JSONException {
        switch (action) {
            case "100" : {
                handleDebugLog(content);
                break;
            }
        }
    }

    private void handleDebugLog(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        // A missing "content" key or malformed JSON throws a JSONException out of exec.
        String log = jsonObject.getString("content");
        LogUtils.d(log);
    }
}
