/*
 * Maps a web request URL to a file inside the local app folder registered for the URL's host, and
 * opens it with a MIME type guessed from the URL. The host selects the root folder through the
 * engine's ResourceProxy, and the URL path is appended to that root. The canonical result must
 * stay inside the root. Any failure gives a Result with status false and no stream. On success the
 * caller receives an open FileInputStream and is responsible for closing it.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.net.Uri;

import com.rennetro.android.hybrid.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GJKSHResourceApi {

    private GJKSHEngine engine;

    public GJKSHResourceApi(GJKSHEngine engine) {
        this.engine = engine;
    }

    // 返回静态资源  相对地址要求 testHost:8888/web/css/head.css
    public Result getResource(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String localApp = engine.getResourceProxy().getLocalPath(host); //返回本地app根目录
        // A host with no registered local folder is not served.
        if (localApp == null) {
            return Result.errorResult();
        }
        String path = uri.getPath(); //路由路径
        File localFile = new File(localApp + path); // 加载地址
        try {
            // Canonical paths resolve ".." segments and symbolic links, so a path such as
            // "/web/../../x" lands outside the root and is refused.
            if (!isWithinDirectory(new File(localApp), localFile)) {
                return Result.errorResult();
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return Result.errorResult();
        }
        if (localFile.exists()) {
            InputStream wrap;
            try {
                wrap = new FileInputStream(localFile);
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
                return Result.errorResult();
            }
            String mime = getMimeType(url);
            return new Result(wrap, mime, true);
        }
        return Result.errorResult();
    }

    private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/app2/a.css" from matching the root
        // "/app". The equals test accepts the root itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    private String getMimeType(String url) {
        String ret = "text/plain";

        if (!url.contains(".")) {
            return ret;
        }

        // 只在查询参数之前查找扩展名
        int end = url.indexOf("?") == -1 ? url.length() : url.indexOf("?");
        // Searching backward from end-1 looks only at dots before the query. For "head.css?v=1.2",
        // end is 8, the dot is at 4, and the type is "css".
        int index = url.lastIndexOf(".", end - 1);
        // A dot that appears only in the host, as in "a.com/page", yields "com/page". That matches
        // no case, so the type stays text/plain.
        if (index > -1) {
            final String fileType = url.substring(index + 1, end);
            switch (fileType) {
                case "html":
                    ret = "text/html";
                    break;
                case "png":
                    ret = "image/png";
                    break;
                case "jpg":
                    ret = "image/jpg";
                    break;
                case "gif":
                    ret = "image/gif";
                    break;
                case "css":
                    ret = "text/css";
                    break;
                case "js":
                    ret = "text/javascript";
                    break;
            }
        }
        return ret;
    }

    /**
     * 数据结果
     */
    public static final class Result {
        public final InputStream inputStream;
        public final String mimeType;
        /**
         * false marks a failed lookup; inputStream and mimeType are then null.
         */
        public final boolean status;

        public Result(InputStream inputStream, String mimeType, boolean status) {
            this.inputStream = inputStream;
            this.mimeType = mimeType;
            this.status = status;
        }

        public static Result errorResult() {
            return new Result(null, null, false);
        }
    }
}
