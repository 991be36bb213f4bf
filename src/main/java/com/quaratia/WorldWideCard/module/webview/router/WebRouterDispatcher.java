/*
 * Implements the hybrid engine's internal-redirect interface with a jump that returns true for any
 * URL, keeping the Context passed at construction.
 */
package com.quaratia.WorldWideCard.module.webview.router;

import android.content.Context;

import com.rennetro.android.hybrid.engine.InternalRedirectInterface;

public class WebRouterDispatcher implements InternalRedirectInterface {

    Context context;

    public WebRouterDispatcher(Context ctx){
        context = ctx;
    }

    @Override
    public boolean jump(String url) {
        return true;
    }
}
