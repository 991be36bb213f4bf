/*
 * Turns a JSON share request into a call on one of two subclass hooks: a share window, or a share
 * to a chosen platform. When the request names an icon, the icon is first downloaded on the
 * engine's thread pool into a share folder under the cache, and the hook runs only after that. In
 * both branches of handleShare the hooks are invoked through engine.runOnUiThread.
 */
package com.rennetro.android.hybrid.plugin;

import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.ShareContent;
import com.rennetro.android.hybrid.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 *@des 分享插件抽象实现
 */
public abstract class AbsSharePlugin extends SHPlugin {

    /**
     * Download folder for share icons, fixed when the plugin is constructed.
     */
    private String mSharePath;

    public AbsSharePlugin(SHEngine engine) {
        super(engine);
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory serves as the fallback.
        File cacheDir = engine.getActivity().getApplication().getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = engine.getActivity().getApplication().getCacheDir();
        mSharePath = cacheDir + File.separator + "share";
    }

    @Override
    public void exec(final String action, final String callbackId, String content) throws JSONException {
        final ShareContent shareContent = ShareContent.jsonCovertUtil(content);
        if (shareContent.iconUrl != null) {
            // The download runs off the calling thread. handleShare is then called from the pool
            // thread, and it posts each hook to the UI thread.
            engine.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // 下载分享的图片
                    try {
                        // The current time in milliseconds serves as the file name, so repeated
                        // shares of the same icon get separate files.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        shareContent.iconLocalPath = FileUtil.fileDownload(mSharePath, shareContent.iconUrl, fileName);
                    } catch (IOException e) {
                        LogUtils.d(String.format("分享消息中的图片下载失败 图片地址 %s ", shareContent.iconUrl));
                    }

                    // 开始分享
                    handleShare(action, callbackId, shareContent);
                }
            });
        } else {
            handleShare(action, callbackId, shareContent);
        }
    }

    /**处理分享*/
    private void handleShare(String action, final String callbackId, final ShareContent shareContent) {
        switch (action) {
            case "100" : {
                engine.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareWindow(engine, callbackId, shareContent.title, shareContent.content, shareContent.url, shareContent.iconLocalPath);
                    }
                });
                break;
            }
            case "101" : {
                engine.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareWithTargetPlatform(engine, callbackId, shareContent.platform, shareContent.title, shareContent.content, shareContent.url, shareContent.iconLocalPath);
                    }
                });
                break;
            }
            default : {
                break;
            }
        }
    }

    /**直接分享*/
    protected abstract void shareWithTargetPlatform(SHEngine engine, String callbackId, int temPlatform, String title, String content, String url, String localIconPath);

    /**显示分享窗口*/
    protected abstract void showShareWindow(SHEngine engine, String callbackId, String title, String content, String url, String localIconPath);
}
