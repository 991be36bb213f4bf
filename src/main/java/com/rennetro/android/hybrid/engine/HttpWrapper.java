/*
 * Lazily creates one shared instance in a synchronized accessor, so every caller that goes through
 * getInstance reuses the same OkHttpClient.
 */
package com.rennetro.android.hybrid.engine;

import okhttp3.OkHttpClient;

/**
 * http 请求。
 *
 */
public class HttpWrapper {

    private static HttpWrapper instance;
    private OkHttpClient client = new OkHttpClient();

    private HttpWrapper() {
    }

    /**
     * 获取查单例。
     *
     * @return
     */
    public static synchronized HttpWrapper getInstance() {
        if (instance == null) {
            instance = new HttpWrapper();
        }
        return instance;
    }

    /**
     * 获取代理的的Ok_http的客户端
     *
     * @return
     */
    public OkHttpClient getClient() {
        return client;
    }
}
