/*
 * Receives title-bar settings from JavaScript under action "100", attaches the request's callback
 * id and hands the resulting Header to engine.refreshHeader; other codes are ignored.
 */
package com.rennetro.android.hybrid.plugin;

import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.model.Header;

import org.json.JSONException;

/**
 *@des 头部动作插件
 */
public class HeaderPlugin extends SHPlugin {

    public HeaderPlugin(SHEngine engine) {
        super(engine);
    }

    @Override
    protected void init() {

    }

    @Override
    public void exec(String action, String callbackId, String content) throws JSONException {
        switch (action) {
            case "100": {
                handleSetHeader(callbackId, content);
                break;
            }
        }
    }

    private void handleSetHeader(String callbackId, String content) {
        Header header = Header.jsonCovertUtil(content);
        // Overrides any callBackId already present in the JSON, so the engine gets the id of this
        // request.
        header.callBackId = callbackId;
        engine.refreshHeader(header);
    }
}
