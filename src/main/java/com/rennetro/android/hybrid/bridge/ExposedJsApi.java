/*
 * Exposes two methods to page JavaScript through the WebView's JavascriptInterface mechanism and
 * forwards each one, after logging, to JsBridge, which checks the secret before it runs plugins or
 * reads the outgoing message queue.
 */
package com.rennetro.android.hybrid.bridge;

import android.webkit.JavascriptInterface;

import com.rennetro.android.hybrid.log.LogUtils;

import org.json.JSONException;

/**
 * js代码和客户端交换的桥梁,这个类里面的API会暴露给Js场景。
 *
 */
public class ExposedJsApi {

    private JsBridge bridge;

    public ExposedJsApi(JsBridge bridge) {

        this.bridge = bridge;
    }

    /**
     * 执行js命令。
     *
     * @param secret
     * @param service
     * @param action
     * @param callbackId
     * @param arguments
     * @return
     */
    @JavascriptInterface
    public String exec(String secret, String service, String action, String callbackId, String arguments) throws JSONException, IllegalAccessException {

        LogUtils.d(String.format("call exec service:%s ,action:%s ,callbackId:%s ,arguments: %s ", service, action, callbackId, arguments));
        // Returns the messages the engine queued during the call, already encoded, or null when
        // the secret does not match.
        return bridge.jsExec(secret, service, action, callbackId, arguments);
    }

    /**
     * js读取核心返回的msg队列
     *
     * @param secret
     * @return
     * @throws IllegalAccessException
     */
    @JavascriptInterface
    public String retrieve(String secret) throws IllegalAccessException {
        LogUtils.d("读取队列中的msg");
        // Lets the page pull messages queued outside an exec call; returns null on a wrong secret.
        return bridge.jsRetrieveJsMessages(secret);
    }
}
