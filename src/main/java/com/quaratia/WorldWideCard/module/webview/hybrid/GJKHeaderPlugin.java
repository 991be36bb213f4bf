/*
 * Handles the header service's "100" action. It parses the JSON arguments into a Header, stores
 * the callback id on it and gives it to the engine to redraw the page header, and it ignores other
 * action codes.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import com.rennetro.android.hybrid.model.Header;

import org.json.JSONException;

public class GJKHeaderPlugin extends GJKSHPlugin {

    private static final String ACTION_SET_HEADER = "100";


    public GJKHeaderPlugin(GJKSHEngine snailSHengine) {
        super(snailSHengine);
    }

    @Override
    protected void init() {
        //do nothing
    }

    @Override
    public void exec(String action, String callbackId, String rawArgs) throws JSONException {
        switch (action) {
            case ACTION_SET_HEADER:
                handleSetHeader(callbackId, rawArgs);
                break;
        }
    }

    private void handleSetHeader(String callbackId, String rawArgs) {
        Header header = Header.jsonCovertUtil(rawArgs);
        // The result of jsonCovertUtil is used without a null check.
        header.callBackId = callbackId;

        //更新头部
        engine.refreshHeader(header);
    }

}
