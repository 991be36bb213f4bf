/*
 * Gates page calls behind a random secret and runs them through PluginManager while the engine is
 * marked busy. The secret comes from generateBridgeSecret, and every later exec or retrieve must
 * pass that exact string; otherwise null is returned and nothing runs. Messages that plugins queue
 * during exec come back as that call's return value.
 */
package com.rennetro.android.hybrid.bridge;

import com.rennetro.android.hybrid.engine.PluginManager;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;

import java.security.SecureRandom;

import org.json.JSONException;

/**
 * 可以验证js桥实现的代码。
 *
 */
public class JsBridge {

    //js与android交互的 验证秘钥
    private volatile String secret = null;
    private PluginManager pm;
    private SHEngine engine;

    public JsBridge(PluginManager pm, SHEngine engine) {
        this.pm = pm;
        this.engine = engine;
    }

    /**
     * js执行命令
     *
     * @param bridgeSecret
     * @param service
     * @param action
     * @param callbackId
     * @param arguments
     * @return
     * @throws JSONException
     * @throws IllegalAccessException
     */
    String jsExec(String bridgeSecret, String service, String action, String callbackId, String arguments) throws JSONException, IllegalAccessException {
        String ret;
        if (!verifySecret(bridgeSecret)) {
            ret = null;
        } else {
            // Marking the engine busy stops addMsg from notifying the page about messages produced
            // here, since they are returned directly; the finally block clears the flag even when
            // a plugin throws.
            engine.updateEngineStatus(true);
            try {
                pm.exec(service, action, callbackId, arguments);
                ret = engine.popAndEncodeMsg();
            } finally {
                engine.updateEngineStatus(false);
            }
            LogUtils.d(String.format("处理完成js调用，service %s action %s 结果为 %s", service, action, ret));
        }
        return ret;
    }

    /**
     * js从核心读取数据
     *
     * @param bridgeSecret
     * @return
     * @throws IllegalAccessException
     */
    String jsRetrieveJsMessages(String bridgeSecret) throws IllegalAccessException {
        return !verifySecret(bridgeSecret) ? null : this.engine.popAndEncodeMsg();
    }

    /**
     * 验证秘钥。
     *
     * @param bridgeSecret
     * @return
     * @throws IllegalAccessException
     */
    private boolean verifySecret(String bridgeSecret) throws IllegalAccessException {
        // Before any secret is generated this is always false, so every call is refused.
        return this.secret != null && this.secret.equals(bridgeSecret);
    }

    /**
     * js与android交互的 验证秘钥 生成方法。
     *
     * @return
     */
    public String generateBridgeSecret() {
        // Each call replaces the earlier secret; the value is the decimal form of a number from 0
        // to 2147483646.
        this.secret = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
        return this.secret;
    }
}
