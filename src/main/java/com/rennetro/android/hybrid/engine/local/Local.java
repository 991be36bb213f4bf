/*
 * Holds two directory paths for a single process-wide instance. The web root lives under internal
 * files and holds unpacked web packages. The download area lives under the external cache, or the
 * internal cache when that is missing, and holds package archives. init starts the background
 * package update.
 */
package com.rennetro.android.hybrid.engine.local;

import android.app.Application;

import com.rennetro.android.hybrid.log.LogUtils;

import java.io.File;

public class Local {
    private static Local mLocal;
    private Application app;
    public final String WEB_ROOT_PATH;
    public final String WEB_APP_DOWNLOAD_PATH;

    public static Local getInstance(Application app) {
        // Creation is lazy and not synchronized. Only the Application passed on the first call is
        // used; later arguments are ignored.
        if (mLocal == null)
            mLocal = new Local(app);
        return mLocal;
    }

    private Local(Application app) {
        this.app = app;
        WEB_ROOT_PATH = app.getFilesDir() + File.separator + "webapp";
        File cacheDir = app.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so the internal
        // cache is used as a fallback.
        if (cacheDir == null)
            cacheDir = app.getCacheDir();
        WEB_APP_DOWNLOAD_PATH = cacheDir + File.separator + "webapp_download";
    }

    /**
     * 异步更新
     */
    public void init(String version, String key) {
        LocalService.startUpdate(app, version, key);
    }

    /**
     * 获取Web应用存放路径
     */
    public String getWebRootPath() {
        return WEB_ROOT_PATH;
    }

    /**
     * 获取Web应用下载路径
     */
    public String getWebAppDownloadPath() {
        LogUtils.d(WEB_APP_DOWNLOAD_PATH);
        return WEB_APP_DOWNLOAD_PATH;
    }
}
