/*
 * Builds one instance of each plugin class at construction and dispatches page calls to them by
 * service name. Four built-in plugins are registered first, then any custom classes from the
 * config map; LinkedHashMap.put replaces the value for an existing key, so a custom plugin with a
 * built-in name takes that plugin's place. Each plugin receives the shared SHEngine, through which
 * it queues its results.
 */
package com.rennetro.android.hybrid.engine;

import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.plugin.ContactPlugin;
import com.rennetro.android.hybrid.plugin.HeaderPlugin;
import com.rennetro.android.hybrid.plugin.LogPlugin;
import com.rennetro.android.hybrid.plugin.SHPlugin;
import com.rennetro.android.hybrid.plugin.UploadImgPlugin;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 管理插件
 */
public class PluginManager<T extends SHPlugin> {
    /**
     * Keys are service names as sent by the page; values are live plugin instances.
     */
    private final LinkedHashMap<String, SHPlugin> pluginMap = new LinkedHashMap<String, SHPlugin>();
    private SHEngine engine;

    public PluginManager(SHEngine engine, HashMap<String, Class<T>> initPluginMap) {
        this.engine = engine;
        this.initPluginMap(initPluginMap);
    }

    /**
     * 初始化pluginMap
     */
    private void initPluginMap(HashMap<String, Class<T>> initPluginMap) {
        addPlugin("upload_img", UploadImgPlugin.class);
        addPlugin("log", LogPlugin.class);
        addPlugin("contact", ContactPlugin.class);
        addPlugin("header", HeaderPlugin.class);
        // 自定义的plugin会覆盖同名的默认plugin
        if(initPluginMap!=null){
            Iterator<Map.Entry<String,Class<T>>> iterator=initPluginMap.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,Class<T>> entry=iterator.next();
                addPlugin(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * 添加plugin
     * @param pluginName 插件名字,比如upload_img
     * @param pluginClass 插件实现类
     */
    public <T extends SHPlugin> void addPlugin(String pluginName, Class<T> pluginClass) {
        try {
            // The plugin class must have a public constructor taking an SHEngine; getConstructor
            // throws otherwise.
            Class<?> webViewClass = Class.forName(pluginClass.getName());
            Constructor<?> constructor = webViewClass.getConstructor(SHEngine.class);
            pluginMap.put(pluginName, (SHPlugin) constructor.newInstance(this.engine));
        } catch (Exception e) {
            LogUtils.e(String.format("初始化plugin失败，失败插件为 %s ,失败原因 %s", pluginClass.getName(), e.getMessage()));
            // Any failure is rethrown unchecked, so one bad plugin class makes the whole
            // PluginManager construction fail.
            throw new RuntimeException("无法初始化Plugin ", e);
        }
    }

    /**
     * 处理JS指令
     *
     * @param service    要处理的插件名称
     * @param action     操作
     * @param callbackId js部的回调id
     * @param rawArgs    参数列表,json数组
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        SHPlugin plugin = pluginMap.get(service);
        // An unknown service is skipped without a message, so the page's callback gets no reply.
        if (plugin != null) {
            try {
                plugin.exec(action, callbackId, rawArgs);
            } catch (JSONException e) {
                final String errorMsg = "rawArgs参数解析出错,需要传递jsonArray";
                LogUtils.e(errorMsg);
                // The error is queued for the same callbackId; inside JsBridge.jsExec it is
                // returned as that call's result.
                this.engine.addMsg(JsMessage.ErrorMessage(callbackId, errorMsg));
            }
        }
    }


}
