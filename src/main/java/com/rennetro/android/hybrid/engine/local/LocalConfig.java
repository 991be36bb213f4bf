/*
 * Keeps in shared preferences the installed version of each web package, keyed by package name,
 * together with the set of hosts that have local packages. Both values are written together after
 * a package installs.
 */
package com.rennetro.android.hybrid.engine.local;

import android.app.Application;

import com.rennetro.android.hybrid.model.HtmlZip;
import com.rennetro.android.hybrid.util.SharedPreferencesUtil;

import java.util.HashSet;
import java.util.Set;

public class LocalConfig {
    private static LocalConfig config;
    //sp
    private SharedPreferencesUtil sp;

    private LocalConfig(Application app) {
        sp = SharedPreferencesUtil.getInstance(app);
    }

    public static LocalConfig getInstance(Application app) {
        if (config == null) {
            config = new LocalConfig(app);
        }
        return config;
    }


    /**
     * 获取本地某个html包版本号
     *
     * @param zipKey 包的key
     * @return 版本号
     */
    public String getLocalHtmlVersion(String zipKey) {
        // The default "-1.0" makes a package that was never installed parse as lower than any
        // non-negative server version in LocalService's numeric comparison.
        return sp.getValue(zipKey, "-1.0");
    }

    /**
     * 更新配置文件
     */
    public void updateConfig(HtmlZip zip) {
        sp.putValue(zip.name, zip.version);
        //保存包对应的域名
        Set<String> hosts = sp.getValue("hosts", new HashSet<String>());
        hosts.add(zip.host);
        sp.putValue("hosts", hosts);
        sp.commitValue();
    }

    public Set<String> getHostsMap() {
        return sp.getValue("hosts", new HashSet<String>());
    }
}
