/*
 * Updates local web packages on an IntentService worker thread, one request at a time. startUpdate
 * queues an intent carrying the version and app key. onHandleIntent builds the config URL, fetches
 * the server's JSON and keeps only the packages whose server version is higher than the stored
 * one. Each kept package is downloaded, checked against its MD5, unzipped into the web root,
 * recorded in LocalConfig, and its archive is deleted. A failing package is logged and skipped so
 * the rest still run, while a failed config fetch ends the whole run.
 */
package com.rennetro.android.hybrid.engine.local;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.rennetro.android.hybrid.engine.HttpWrapper;
import com.rennetro.android.hybrid.exception.MD5NotMatchException;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.HtmlZip;
import com.rennetro.android.hybrid.model.ResponseWebConfig;
import com.rennetro.android.hybrid.util.FileUtil;
import com.rennetro.android.hybrid.util.MD5Util;
import com.rennetro.android.hybrid.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class LocalService extends IntentService {
    // 更新包
    private static final String ACTION_UPDATE = "devuser.net.oschina.git.thincordovaframwork.engine.local.action.UPDATE";
    private static final String EXTRA_VERSION = "devuser.net.oschina.git.thincordovaframwork.engine.local.extra.Version";
    private static final String EXTRA_KEY = "devuser.net.oschina.git.thincordovaframwork.engine.local.extra.Key";
    /**
     * The two %s placeholders are filled with the version and then the app key.
     */
    private static final String UPDATE_URL = "https://pkg-server.example/api/1.0/pkg/local?version=%s&app=%s";
    private LocalConfig localConfig;


    public LocalService() {
        super("SHUpdateService");
    }


    public static void startUpdate(Context context, String version, String key) {
        Intent intent = new Intent(context, LocalService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(EXTRA_VERSION, version);
        intent.putExtra(EXTRA_KEY, key);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPDATE.equals(action)) {
                localConfig = LocalConfig.getInstance(getApplication());
                final String version = intent.getStringExtra(EXTRA_VERSION);
                final String key = intent.getStringExtra(EXTRA_KEY);
                // host setting: string resource hybrid_pkg_update_url, else the literal
                int id = getResources().getIdentifier("hybrid_pkg_update_url", "string", getPackageName());
                String url = String.format(id != 0 ? getString(id) : UPDATE_URL, version, key);
                handleActionUpdate(url);
            }
        }
    }


    private void handleActionUpdate(String url) {
        try {
            ResponseWebConfig respConfig = getUpdateConfig(url);
            // Only code 0 leads to updates; any other code ends the run without a log entry.
            if (respConfig.code == 0) {
                List<HtmlZip> needUpdateList = getNeedUpdateList(respConfig);
                for (HtmlZip zip : needUpdateList) {
                    update(zip);
                }
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }


    private void update(HtmlZip zip) {
        try {
            String zipPath = downloadZip(zip);
            unzipFile(zipPath);
            // The version is recorded only after unzipping succeeds, so a failed download,
            // checksum or unzip leaves the old version stored and the package is retried on the
            // next run.
            localConfig.updateConfig(zip);
            // The archive is deleted only on success; after a failure it stays in the download
            // directory.
            delDownloadZip(zipPath);
        } catch (IOException | MD5NotMatchException e) {
            LogUtils.e(e.getMessage());
        }
    }


    private void delDownloadZip(String zipPath) {
        File f = new File(zipPath);
        if (f.exists())
            f.delete();
    }

    private void unzipFile(String zipPath) throws IOException {
        ZipUtils.unzip(new File(zipPath), new File(Local.getInstance(getApplication()).getWebRootPath()));
    }

    private String downloadZip(HtmlZip zip) throws IOException, MD5NotMatchException {
        String downloadFileDir = Local.getInstance(getApplication()).getWebAppDownloadPath();
        String filePath = FileUtil.fileDownload(downloadFileDir, zip.url, zip.name);
        // The file is saved under the package name in the download directory. A checksum mismatch
        // throws, so nothing is unzipped.
        if (MD5Util.checkMD5(zip.md5, filePath))
            return filePath;
        else
            throw new MD5NotMatchException();
    }


    private List<HtmlZip> getNeedUpdateList(ResponseWebConfig lastConfig) {
        // Removing from a copy, while looping over the original list, avoids a
        // ConcurrentModificationException.
        List<HtmlZip> updateZips = new ArrayList<>(lastConfig.data);
        for (HtmlZip zip : lastConfig.data) {
            String version = localConfig.getLocalHtmlVersion(zip.name);
            // Versions are compared as decimals, not as dotted parts. For example, stored "1.2"
            // against server "1.10" gives 1.2 >= 1.1, so the package is skipped. Both values must
            // parse as numbers.
            if (Double.valueOf(version) >= Double.valueOf(zip.version)) {
                updateZips.remove(zip);
            }
        }
        return updateZips;
    }

    private ResponseWebConfig getUpdateConfig(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks, which is acceptable here because onHandleIntent runs off the main
        // thread.
        Response response = HttpWrapper.getInstance().getClient().newCall(request).execute();
        String jsonString = response.body().string();
        ResponseWebConfig respConfig = ResponseWebConfig.jsonCovertUtil(jsonString);
        return respConfig;
    }

}
