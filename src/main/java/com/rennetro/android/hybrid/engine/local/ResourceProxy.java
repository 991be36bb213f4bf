/*
 * Maps a request host to the local directory whose files stand in for that host's resources.
 */
package com.rennetro.android.hybrid.engine.local;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

/**
 * 资源代理类<br>
 * 这个类主要用来代理本地的加载的路径；
 */
public class ResourceProxy {

    //缓存的域名路径集合
    private HashMap<String, String> pathMap = new HashMap<String, String>();

    public ResourceProxy(HashMap<String, String> proxyMap) {
        if (proxyMap != null) {
            // Entries are copied into this instance's own map, so later changes to the argument
            // map do not reach it.
            pathMap.putAll(proxyMap);
        }
    }

    public ResourceProxy(Set<String> set, Local local) {
        for (String host : set) {
            // Each host maps to a folder named after the host under the web root, which is where
            // unpacked packages for that host are expected.
            pathMap.put(host, local.getWebRootPath() + File.separator + host);
        }
    }

    /**
     * 添加请求路径与资源路径映射规则
     *
     * @param host     请求路径
     * @param mapPath 资源路径
     */
    public void addRule(String host, String mapPath) {
        pathMap.put(host, mapPath);
    }

    /**
     * getLocalPath
     * 通过host获取本地文件地址
     *
     * @param host 地址
     * @return 返回本地文件
     */
    public String getLocalPath(String host) {
        // Returns null for a host with no mapping, which SHResourceApi treats as a reason to load
        // from the network.
        return pathMap.get(host);
    }
}
