/*
 * Fragment built on BDWebViewFragment whose onCreate only calls the superclass, so it adds no
 * behaviour of its own.
 */
package com.quaratia.WorldWideCard.module.detail;

import android.os.Bundle;

import com.quaratia.WorldWideCard.module.webview.hybrid.BDWebViewFragment;

public class DetailBridWebView extends BDWebViewFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
