/*
 * Creates one instance of each plugin when constructed and routes page calls to them by service
 * name. The four built-in services are registered first, then any extras from the caller's map.
 * Because registration is a map put, an extra entry that reuses a built-in name replaces that
 * plugin. exec looks up the service and turns a JSONException from the plugin into an error
 * message for the call's callback id.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.JsMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 插件管理器。
 * <p/>
 * 维护引擎所提供的所有插件集合。
 */
public class GJKPluginManager<T extends GJKSHPlugin> {

    /**
     * Keyed by service name. LinkedHashMap keeps registration order, and a put on an existing name
     * keeps its position but swaps in the new plugin.
     */
    private final LinkedHashMap<String, GJKSHPlugin> pluginMap = new LinkedHashMap<String, GJKSHPlugin>();
    private GJKSHEngine engine;

    public GJKPluginManager(GJKSHEngine engine, HashMap<String, Class<T>> initPluginMap) {
        this.engine = engine;
        initPluginMap(initPluginMap);
    }

    private void initPluginMap(HashMap<String, Class<T>> initPluginMap) {
        addPlugin("upload_img", GJKUploadImgPlugin.class);
        addPlugin("log", GJKLogPlugin.class);
        addPlugin("contact", GJKContactPlugin.class);
        addPlugin("header", GJKHeaderPlugin.class);

        if (initPluginMap != null) {
            Iterator iterator = initPluginMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // HashMap iteration order is unspecified, so extra plugins are created in no fixed
                // order.
                Map.Entry<String, Class<T>> next = (Map.Entry<String, Class<T>>) iterator.next();
                addPlugin(next.getKey(), next.getValue());
            }
        }
    }

    /**
     * 添加插件。
     *
     * @param clazz 插件类型，必须继承{@link GJKSHPlugin}或其子类
     */
    public <T extends GJKSHPlugin> void addPlugin(String service, Class<T> clazz) {
        try {
            Class<?> aClass = Class.forName(clazz.getName());
            // Each plugin class needs a public constructor that takes exactly one GJKSHEngine.
            // GJKSHPlugin's constructor calls init, so init runs inside this newInstance.
            Constructor<?> constructor = aClass.getConstructor(GJKSHEngine.class);
            pluginMap.put(service, (GJKSHPlugin) constructor.newInstance(engine));
        } catch (Exception e) {
            LogUtils.e(String.format("初始化plugin失败，失败插件为 %s ,失败原因 %s", clazz.getName(), e.getMessage()));
            // Any failure, such as a missing constructor or an init that throws, becomes a
            // RuntimeException. During construction, this stops the whole manager from being
            // built.
            throw new RuntimeException("无法初始化Plugin ", e);
        }
    }

    /**
     * 调用插件
     *
     * @param service 调用服务
     * @param action 调度动作
     * @param callbackId 回调id
     * @param rawArguments 参数
     */
    public void exec(String service, String action, String callbackId, String rawArguments) {
        // An unknown service is silently ignored: no plugin runs, no message is queued, and jsExec
        // returns whatever was already in the queue.
        GJKSHPlugin gjkshPlugin = pluginMap.get(service);
        if (gjkshPlugin != null) {
            try {
                gjkshPlugin.exec(action, callbackId, rawArguments);
            } catch (JSONException e) {
                // Only JSONException is converted into a message; other exceptions propagate to
                // the caller.
                String errorMsg = "rawArgs参数解析出错,需要传递jsonArray";
                LogUtils.e(errorMsg);
                engine.addMsg(JsMessage.ErrorMessage(callbackId, errorMsg));
            }
        }
    }
}
