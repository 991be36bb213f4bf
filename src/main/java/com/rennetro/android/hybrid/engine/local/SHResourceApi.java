/*
 * Turns a request URL into a local file. It looks up the directory for the URL's host through the
 * engine's ResourceProxy and appends the URL path to it. If the file exists and its canonical path
 * stays inside that directory, it opens a stream and guesses the MIME type from the URL's
 * extension. Every other case returns a failure Result, which tells the caller to load the
 * resource remotely instead.
 */
package com.rennetro.android.hybrid.engine.local;

import android.net.Uri;

import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从本地获取资源（文件、JavaScript、CSS、图片等）的api，为webview加载提供资源<br>
 * 更新后，在webviewclient加载webview请求时就会从本地加载；<br>
 * 未更新时采用远程路由否则采用本地路由<br>
 *
 */
public class SHResourceApi {
    private SHEngine engine;

    public SHResourceApi(SHEngine engine) {
        this.engine = engine;
    }

    /**
     * 获取本地资源
     *
     * @param url http地址
     * @return 资源
     */
    public Result getResource(String url) {
        Result result;
        //解析域名
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        //通过host查看本地资源是否存在
        String realPath = engine.getResourceProxy().getLocalPath(host);
        if (realPath == null) {
            result = Result.errorResult();
        } else {
            //判断如果文件存在，就加载，否则还是加载远程文件
            File file = new File(realPath + uri.getPath());
            if (file.exists()) {
                try {
                    // Canonical paths resolve ".." segments and symlinks, so a path that escapes
                    // the host's root gets an error result.
                    if (isWithin(new File(realPath), file)) {
                        // The stream is not closed here; it goes to the caller through the Result.
                        InputStream inputStream = new FileInputStream(file);
                        String mime = getMimeType(url);
                        result = new Result(inputStream, mime, true);
                    } else {
                        result = Result.errorResult();
                    }
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    result = Result.errorResult();
                }
            } else {
                result = Result.errorResult();
            }
        }
        return result;
    }

    /**
     * 判断文件是否位于根目录之内
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator stops a root like /w/app from accepting /w/app2/x just because the
        // two share a prefix.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A path equal to the root itself also counts as inside it.
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * 通过URL获取文件的MIME类型
     *
     * @param url 地址
     * @return MIME类型
     */
    private String getMimeType(String url) {
        String mime = "text/plain";//默认
        if (url.contains(".")) {
            // The end index is set to the "?" when there is one, so query text is left out. For
            // "p/app.js?v=1.2" the search runs back from the "?", finds the dot in "app.js", and
            // the extension becomes "js".
            int index2 = url.indexOf("?");
            if (index2 == -1) {
                index2 = url.length();
            }
            //只在参数之前查找扩展名
            int index = url.lastIndexOf(".", index2);
            if (index > -1) {
                //获取文件类型
                String ext = url.substring(index + 1, index2);
                // Matching is case-sensitive. "JS", "jpeg", "svg" and an extension taken from a
                // host dot, as in a URL with no file extension, all fall back to text/plain.
                switch (ext) {
                    case "js":
                        mime = "text/javascript";
                        break;
                    case "css":
                        mime = "text/css";
                        break;
                    case "html":
                        mime = "text/html";
                        break;
                    case "png":
                        mime = "image/png";
                        break;
                    case "jpg":
                        mime = "image/jpg";
                        break;
                    case "gif":
                        mime = "image/gif";
                        break;
                }

            }
        }
        return mime;
    }

    /**
     * 返回结果
     */
    public static final class Result {
        //文件流
        public final InputStream inputStream;
        //文件类型
        public final String mimeType;
        //是否成功
        public final boolean status;

        public Result(InputStream inputStream, String mimeType, boolean status) {
            this.inputStream = inputStream;
            this.mimeType = mimeType;
            this.status = status;
        }

        public static Result errorResult() {
            // A failed result has a null stream and MIME type, so callers must check status before
            // using either.
            return new Result(null, null, false);
        }
    }
}
