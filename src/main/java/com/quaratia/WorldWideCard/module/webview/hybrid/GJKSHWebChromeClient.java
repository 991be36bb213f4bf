/*
 * Passes page load progress and the page title to the container UI, and answers the bridge's
 * handshake prompt. A page that prompts with the fixed marker message gets a fresh bridge secret
 * only if the container trusts its URL. Any other prompt falls through to the default
 * WebChromeClient handling.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.log.LogUtils;

/**
 * js交互框架的自定义响应client。
 * 主要自定义prompt等js响应接口。
 */
public class GJKSHWebChromeClient extends WebChromeClient {

    private GJKJsBridge bridge;
    private WebContainerUIInterface containerUi;

    public GJKSHWebChromeClient(GJKJsBridge bridge, WebContainerUIInterface containerUi) {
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
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        boolean ret = false;
        // Every handshake prompt, trusted or not, is consumed and confirmed. An untrusted page
        // receives null, and each trusted handshake makes the previous secret invalid.
        if (message != null && message.equals("_renneTroNative")) {
            // 只有容器加载的主机上的页面拿得到秘钥，别的页面得到 null
            String secret = containerUi.isTrustedUrl(url) ? bridge.generateBridgeSecret() : null;
            result.confirm(secret);
            ret = true;
        } else { //只允许通过该方法执行我们注册限制的方法，如不是其他按默认返回
            LogUtils.d("非框架内调用prompt方法，使用系统回调");
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return ret;
    }
}
