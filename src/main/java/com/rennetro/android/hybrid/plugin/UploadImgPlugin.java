/*
 * Both init and exec have empty bodies, so a call routed to this plugin returns without doing
 * anything.
 */
package com.rennetro.android.hybrid.plugin;

import com.rennetro.android.hybrid.engine.SHEngine;

import org.json.JSONException;

/**
 * 上传图片
 */

public class UploadImgPlugin extends SHPlugin {
    public UploadImgPlugin(SHEngine engine) {
        super(engine);
    }

    @Override
    protected void init() {

    }

    @Override
    public void exec(String service, String action, String content) throws JSONException {
    }
}
