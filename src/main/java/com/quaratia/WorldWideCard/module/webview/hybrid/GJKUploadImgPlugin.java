/*
 * Plugin subclass whose init and exec have empty bodies, so any action sent to it produces no
 * effect and no callback.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import org.json.JSONException;

public class GJKUploadImgPlugin extends GJKSHPlugin {

    public GJKUploadImgPlugin(GJKSHEngine engine) {
        super(engine);
    }

    @Override
    protected void init() {

    }

    @Override
    public void exec(String action, String callbackId, String rawArgs) throws JSONException {

    }
}
