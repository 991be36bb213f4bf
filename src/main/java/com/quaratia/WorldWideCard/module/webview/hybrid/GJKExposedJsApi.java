/*
 * Gives page JavaScript two entry points through @JavascriptInterface. exec forwards a plugin call
 * and retrieve returns queued messages, and each passes the page's secret argument straight to
 * GJKJsBridge. WebView calls these methods on a background thread, not the UI thread.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.webkit.JavascriptInterface;

import com.rennetro.android.hybrid.log.LogUtils;

import org.json.JSONException;

public class GJKExposedJsApi {

    private GJKJsBridge bridge;

    public GJKExposedJsApi(GJKJsBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public String exec(String secret, String service, String action, String callbackId, String arguments) throws JSONException, IllegalAccessException {
        LogUtils.d(String.format("call exec " +
                "service:%s ," +
                "action:%s ," +
                "callbackId:%s ," +
                "arguments: %s ", service, action, callbackId, arguments));
        // Whatever the bridge returns goes back to the calling script as the exec result.
        return bridge.jsExec(secret, service, action, callbackId, arguments);
    }

    @JavascriptInterface
    public String retrieve(String secret) throws IllegalAccessException {
        LogUtils.d("读取队列中的msg");
        return bridge.jsRetrieveJsMessages(secret);
    }
}
