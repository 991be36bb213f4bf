/*
 * Routes WebView navigation and resource loading for the hybrid container, passing page events
 * back to the WebContainerUIInterface given at construction. Each request first goes to a
 * GJKSHResourceApi built on the same engine, and the network is used only when that lookup reports
 * no result. Navigation first goes to an optional InternalRedirectInterface set later through
 * setRoute. Some cards.example/airport pages then pass through a login check before the container
 * is told about the redirect. History clearing is deferred: a flag on the engine is acted on at
 * the next history update.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.user.UserManager;
import com.rennetro.android.hybrid.engine.InternalRedirectInterface;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.log.LogUtils;

public class GJKSHWebViewClient extends WebViewClient {

    private GJKSHEngine engine;

    private WebContainerUIInterface containerUi;

    private GJKSHResourceApi resourceApi;

    private InternalRedirectInterface route;

    public GJKSHWebViewClient(GJKSHEngine engine, WebContainerUIInterface containerUi) {
        this.engine = engine;
        this.resourceApi = new GJKSHResourceApi(this.engine);
        this.containerUi = containerUi;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        GJKSHResourceApi.Result result = resourceApi.getResource(url);
        if (!result.status) {
            return super.shouldInterceptRequest(view, url);
        } else {
            WebResourceResponse res = new WebResourceResponse(result.mimeType, "UTF-8", result.inputStream);
            return res;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.d(String.format("on receive error %d", errorCode));
        this.containerUi.onReceivedError(failingUrl);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // route stays null until setRoute is called; a router that returns true from jump consumes
        // the navigation, so the WebView loads nothing and the container is not told.
        if (null != route && route.jump(url)) {
            return true;
        }
        LogUtils.d(String.format("overrideUrl %s ", url));
        String strurl = url.toString();

        if (strurl.contains("cards.example/airport")){
            // Keeps only the last 8 characters, the length of both "/airport" and "airport/". For
            // example ".../airport/detail" gives "t/detail", which matches neither, so the account
            // check runs, while ".../airport" gives "/airport" and is let through.
            strurl=strurl.substring(strurl.length()-8,strurl.length());
            if (!strurl.equals("/airport") && !strurl.equals("airport/")){
                // An empty account string opens the login fragment and returns true, so the
                // WebView does not load the URL.
                if (UserManager.getAccount().equals("")){
                    ContainerActivityWithNavbar.startLoginFragment(view.getContext());
                    return  true;
                }
            }
        }
        // The container resets its header and view state for the new URL before the default
        // handling lets the WebView load it.
        containerUi.urlRedirect(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void setRoute(InternalRedirectInterface route) {
        this.route = route;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        containerUi.onPageFinished();
        super.onPageFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webview, String url, boolean is) {
        super.doUpdateVisitedHistory(webview, url, is);
        // Runs after the new entry is recorded, so the clear takes effect on this history update;
        // resetting the flag limits it to one clear per request.
        if (engine.needClearHistroy()) {
            engine.clearHistory();
            engine.setNeedClearHistroy(false);
        }
    }
}
