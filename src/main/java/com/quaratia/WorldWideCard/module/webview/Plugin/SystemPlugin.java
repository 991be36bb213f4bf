/*
 * Handles the "open in a new web view" system action by starting BDJsBridgeActivity with the URL
 * nested in a Bundle.
 */
package com.quaratia.WorldWideCard.module.webview.Plugin;

import android.content.Intent;
import android.os.Bundle;

import com.quaratia.WorldWideCard.module.webview.hybrid.BDJsBridgeActivity;
import com.quaratia.WorldWideCard.module.webview.hybrid.GJKAbsSystemPlugin;
import com.quaratia.WorldWideCard.module.webview.hybrid.GJKSHEngine;

public class SystemPlugin extends GJKAbsSystemPlugin {

    public SystemPlugin(GJKSHEngine engine) {
        super(engine);
    }

    @Override
    protected void openWithNewWebView(String url) {
        // The "detail_url" key inside the Bundle, and the "args" extra holding it, must match what
        // BDJsBridgeActivity.onCreate reads, or the new page stays blank.
        Bundle bundle = new Bundle();
        bundle.putString("detail_url", url);

        Intent intent = new Intent(engine.getActivity(), BDJsBridgeActivity.class);
        intent.putExtra("args", bundle);

        engine.startActivity(intent);
    }
}
