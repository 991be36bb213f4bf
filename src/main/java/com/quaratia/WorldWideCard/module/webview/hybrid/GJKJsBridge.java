/*
 * Guards the path from page script to the plugin manager. generateBridgeSecret hands a random
 * number string to trusted pages, and both entry points answer only callers that pass back that
 * exact string. jsExec marks the engine busy while a plugin runs, so any messages the plugin
 * queues are returned in the same reply instead of triggering a separate notification.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import com.rennetro.android.hybrid.log.LogUtils;

import java.security.SecureRandom;

import org.json.JSONException;

/**
 * 框架js通信桥
 */
public class GJKJsBridge {

    private GJKPluginManager pm;
    private GJKSHEngine engine;
    /**
     * volatile so that a new value written by generateBridgeSecret is seen by whichever thread
     * later calls jsExec. Each generation replaces the previous value.
     */
    private volatile String secret = null;

    public GJKJsBridge(GJKPluginManager pm, GJKSHEngine engine) {
        this.pm = pm;
        this.engine = engine;
    }

    /**
     * 调用框架中插件 , tag及安全校验。
     * <p/>
     *
     * @param secret      安全校验.如果不正确不予处理
     * @param service     调用服务
     * @param action      服务调度
     * @param callbackId  回调id
     * @param rawArguments 字符串格式的参数
     * @return 返回引擎中结果队列构成的json数组
     */
    String jsExec(String secret, String service, String action, String callbackId, String rawArguments) throws JSONException, IllegalAccessException {
        // A wrong or missing secret returns null. So does any call made before
        // generateBridgeSecret has run, because the field starts as null.
        if (!verifySecret(secret)) {
            return null;
        }

        engine.updateEngineStatus(true);
        String ret;
        try {
            pm.exec(service, action, callbackId, rawArguments);
            ret = engine.popAndEncodeMsg();
        } finally {
            engine.updateEngineStatus(false);
        }
        LogUtils.d(String.format("处理完成js调用，service %s action %s 结果为 %s", service, action, ret));
        return ret;
    }

    /**
     * 检索引擎中队列数据
     *
     * @param secret 安全校验.如果不正确不予处理
     * @return 返回经过编码的结果队列数据
     */
    String jsRetrieveJsMessages(String secret)  throws IllegalAccessException {
        if (!verifySecret(secret)) {
            return null;
        }
        return engine.popAndEncodeMsg();
    }

    private boolean verifySecret(String secret) throws IllegalAccessException {
        if (this.secret != null && this.secret.equals(secret)) {
            return true;
        }
        return false;
    }

    public String generateBridgeSecret() {
        SecureRandom random = new SecureRandom();
        // nextInt(Integer.MAX_VALUE) yields a number from 0 to 2147483646, so the secret is a
        // decimal string of at most ten digits.
        secret = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        return secret;
    }
}
