/*
 * Passes the WebView's load progress and page title on to the container UI. It also answers a
 * JavaScript prompt that carries the bridge's fixed marker message, returning a bridge secret to
 * the page. Any other prompt gets the default WebChromeClient behaviour.
 */
package com.rennetro.android.hybrid.engine.client;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennetro.android.hybrid.bridge.JsBridge;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.log.LogUtils;

/**
 * <p>
 * 这个类处理网页标题(title)，网页的加载进度(progress)，
 * 以及js通过prompt与原生桥接的调用
 */
public class SHWebChromeClient extends WebChromeClient {
    //桥接对象
    private JsBridge bridge;
    //容器UI接口
    private WebContainerUIInterface containerUi;

    public SHWebChromeClient(JsBridge bridge, WebContainerUIInterface containerUi) {
        this.bridge = bridge;
        this.containerUi = containerUi;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        containerUi.onProgressChange(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        containerUi.onReceivedTitle(title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Starts as true because the marker branch answers the prompt itself through confirm, and
        // returning true tells the WebView that no dialog should be shown.
        boolean handled = true;
        if (message != null && message.equals("_renneTroNative")) {
            // 只有容器加载的主机上的页面拿得到秘钥，别的页面得到 null
            String bridgeSecret = containerUi.isTrustedUrl(url) ? bridge.generateBridgeSecret() : null;
            // Confirming with a null secret still completes the prompt, so an untrusted page gets
            // an answer rather than a hang.
            result.confirm(bridgeSecret);
        } else {
            LogUtils.d("非框架内调用prompt方法，使用系统回调");
            // For any message other than the marker, the return value comes from the default
            // implementation.
            handled = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return handled;
    }

}
