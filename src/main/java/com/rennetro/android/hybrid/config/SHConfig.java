/*
 * Holds the settings a web container is built with: text to append to the user agent, header and
 * pull-to-refresh switches, and an optional map from plugin code to plugin class, which
 * PluginManager registers over its built-in plugins.
 */
package com.rennetro.android.hybrid.config;

import com.rennetro.android.hybrid.plugin.SHPlugin;

import java.util.HashMap;

public class SHConfig<T extends SHPlugin> {
    //拼接任意的userAgent信息
    private String appendUserAgent = "";
    // 指定是否需要header
    private boolean hasHeader = true;
    // 是否需要下拉刷新
    private boolean needPullToRefresh = false;
    // 指自定义的插件
    private HashMap<String, Class<T>> pluginMap;

    public SHConfig(String appendUserAgent, boolean needHeader, boolean needPullToRefresh) {
        this.appendUserAgent = appendUserAgent;
        this.hasHeader = needHeader;
        this.needPullToRefresh = needPullToRefresh;
    }

    public SHConfig(String appendUserAgent) {
        // Defaults to showing the header and to no pull-to-refresh.
        this(appendUserAgent, true, false);
    }

    public String getAppendUserAgent() {
        return appendUserAgent;
    }

    /**
     * Null until addPluginMap is first called; the PluginManager constructor accepts a null map.
     */
    public HashMap<String, Class<T>> getPluginMap() {
        return pluginMap;
    }

    /**
     * 加入自定义插件
     * @param pluginCode 自定义插件对应的jsCode
     * @param pluginCalzz 自定义插件的class 实现类
     */
    public void addPluginMap(String pluginCode, Class<T> pluginCalzz) {
        if (this.pluginMap == null) {
            pluginMap = new HashMap<>();
        }
        // A repeated pluginCode replaces the class stored before it.
        pluginMap.put(pluginCode, pluginCalzz);
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean isSupportPullToRefresh() {
        return needPullToRefresh;
    }
}
