/*
 * Base for the share service. exec parses the JSON arguments into ShareContent, downloads any icon
 * to a local cache file on the engine's thread pool, and then posts the matching subclass call to
 * the UI thread. Action "100" opens a share window and "101" shares straight to content.platform.
 * Subclasses get the downloaded file path as iconPath and the share link content.url in the
 * parameter declared as iconURL.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.ShareContent;
import com.rennetro.android.hybrid.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public abstract class GJKAbsSharePlugin extends GJKSHPlugin {

    /**
     * Icons are stored in "share" under the app's external cache directory, or under the internal
     * cache directory when the external one is null, for example when external storage is
     * unavailable.
     */
    private String mSharePath;

    // 100发起原生窗口分享，101直接分享
    private static final String ACTION_SHOW_SHARE_VIEW = "100";
    private static final String ACTION_SHARE_TO_TARGET_PLATFORM = "101";

    public GJKAbsSharePlugin(GJKSHEngine gjkshEngine) {
        super(gjkshEngine);
        File cacheDir = gjkshEngine.getActivity().getApplication().getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = gjkshEngine.getActivity().getApplication().getCacheDir();
        mSharePath = cacheDir + File.separator + "share";
    }

    @Override
    public void exec(final String action, final String callbackId, String rawArgs) throws JSONException {
        final ShareContent content = ShareContent.jsonCovertUtil(rawArgs);

        if (content.iconUrl != null) {
            engine.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The file name is the current time in milliseconds, so each share writes
                        // a new file. On IOException, iconLocalPath keeps whatever the parser set
                        // and the share still goes ahead.
                        content.iconLocalPath = FileUtil.fileDownload(mSharePath, content.iconUrl, String.valueOf(System.currentTimeMillis()));
                    } catch (IOException e) {
                        LogUtils.d(String.format("分享消息中的图片下载失败 图片地址 %s ", content.iconUrl));
                    }
                    // This runs on the pool thread, which is why handleShare posts each subclass
                    // call to the UI thread.
                    handleShare(action, callbackId, content);
                }
            });
        } else {
            handleShare(action, callbackId, content);
        }
    }

    private void handleShare(final String action, final String callbackId, final ShareContent content) {
        // Action codes other than "100" and "101" match no case, so nothing runs and the page gets
        // no reply.
        switch (action) {
            case ACTION_SHOW_SHARE_VIEW:
                engine.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareWindow(engine, callbackId, content.title, content.content, content.url, content.iconLocalPath);
                    }
                });

                break;
            case ACTION_SHARE_TO_TARGET_PLATFORM:
                engine.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareWithTargetPlatform(engine, callbackId, content.platform, content.title, content.content, content.url, content.iconLocalPath);
                    }
                });

                break;
        }
    }

    protected abstract void shareWithTargetPlatform(GJKSHEngine engine, String callbackId, int platform, String title, String content, String iconURL, String iconPath);

    protected abstract void showShareWindow(GJKSHEngine engine, String callbackId, String title, String content, String iconURL, String iconPath);
}
