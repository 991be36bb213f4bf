/*
 * Serves WebView requests from unpacked local packages when SHResourceApi finds a matching file,
 * and otherwise lets the request go to the network. It reports load errors, redirects and page
 * completion to the container UI. An optional route, set through setRoute after construction, can
 * take over navigation; until it is set, every URL falls through to the container's redirect
 * callback. After a navigation the engine has flagged, visited history is cleared once.
 */
package com.rennetro.android.hybrid.engine.client;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetro.android.hybrid.engine.InternalRedirectInterface;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.engine.local.SHResourceApi;
import com.rennetro.android.hybrid.log.LogUtils;

/**
 * WebViewClient主要帮助WebView处理各种通知、请求事件的。
 * <br>
 * 比如：本地资源拦截、错误信息、页面加载完成、URL跳转。
 *
 */
public class SHWebViewClient extends WebViewClient {
    // 引擎
    private SHEngine engine;
    // 本地资源回调
    private SHResourceApi resourceApi;
    // 容器接口
    private WebContainerUIInterface containerUi;
    // 路由接口
    private InternalRedirectInterface route;


    public SHWebViewClient(SHEngine engine, WebContainerUIInterface containerUi) {
        this.engine = engine;
        resourceApi = new SHResourceApi(this.engine);
        this.containerUi = containerUi;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        SHResourceApi.Result result = resourceApi.getResource(url);
        if (result.status) {
            // The charset is always UTF-8, even for images, where it has no effect. The opened
            // stream is handed to the WebView inside the response.
            return new WebResourceResponse(result.mimeType, "UTF-8", result.inputStream);
        }
        // Reached when no local file applies, so the WebView fetches the URL normally.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.d(String.format("on receive error %d", errorCode));
        containerUi.onReceivedError(failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        // Returns true only when the route takes the URL. Otherwise the UI is told about the
        // redirect and the default return value decides whether the WebView loads the URL itself.
        if (route == null || !route.jump(url)) {
            LogUtils.d(String.format("overrideUrl %s ", url));
            containerUi.urlRedirect(url);
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }


    public void setRoute(InternalRedirectInterface route) {
        this.route = route;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //UI回调页面完成
        containerUi.onPageFinished();
        super.onPageFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Runs when the new page's history entry is recorded. The flag is then reset, so each
        // request to clear history clears it only once.
        if (engine.needClearHistroy()) {
            engine.clearHistory();
            engine.setNeedClearHistroy(false);
        }
    }

}
