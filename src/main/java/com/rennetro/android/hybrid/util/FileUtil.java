/*
 * Downloads a URL synchronously with the shared OkHttp client from HttpWrapper, streams the body
 * into a named file under a directory it creates if needed, and returns the file's absolute path.
 * Because execute() blocks, callers must run it off the main thread.
 */
package com.rennetro.android.hybrid.util;

import android.support.annotation.NonNull;

import com.rennetro.android.hybrid.engine.HttpWrapper;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileUtil {
    @NonNull
    public static String fileDownload(String downloadFileDir, String downloadUrl, String fileName) throws IOException {

        //下载请求
        Request request = new Request.Builder().url(downloadUrl).build();

        //下载的文件 流
        Response response = HttpWrapper.getInstance().getClient().newCall(request).execute();
        // A non-2xx status closes the body before throwing, so the connection is released, and the
        // message includes the response summary.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        // The result of mkdirs is not checked; if the directory still can't be used, opening the
        // file below throws an IOException.
        File downloadDir = new File(downloadFileDir);
        //判断下载目录是否存在  文件确保存在
        if (!downloadDir.exists()) {
            //创建目录
            downloadDir.mkdirs();
        }

        File downloadedFile = new File(downloadFileDir,fileName);
        //最简单的写入文件方式
        BufferedSink sink = null;
        // The finally block closes the sink and then the body, on success and on failure alike;
        // sink stays null if the file could not be opened.
        try {
            sink = Okio.buffer(Okio.sink(downloadedFile));

            // writeAll copies until the body's source is exhausted.
            sink.writeAll(response.body().source());
        } finally {
            if (sink != null) {
                sink.close();
            }
            response.body().close();
        }

        //返回下载成功的文件路径
        return downloadedFile.getAbsolutePath();
    }
}
