/*
 * Static helpers with no shared state, for process names, lenient number parsing, the app version
 * and a WebView error page.
 */
package com.quaratia.WorldWideCard.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.quaratia.WorldWideCard.R;
import com.snail.sdk.core.util.SnailUtil;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

public class CommonUtil {

    /** Name of the running process. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Before API 28, /proc/self/cmdline holds the name followed by a NUL; reading stops at the
        // first NUL or after 256 bytes, and any failure returns null.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) end++;
            return new String(buf, 0, end, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** The number in s, or 0 when s is no number. */
    public static int toInt(String s) {
        try {
            // null, "1.5" or "3000000000" all land in the catch and give 0; surrounding spaces are
            // trimmed, so " 12 " gives 12.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersion(Context context) {
        return SnailUtil.getAppVersion(context);
    }

    public static void showErrorPage(Context context, WebView webView) {
        // Uses the view's current size, which is 0 x 0 before layout.
        showErrorPage(context, webView, webView.getWidth(), webView.getHeight());
    }

    /** Replaces the page with a short error text centred in a box of width x height pixels. */
    public static void showErrorPage(Context context, WebView webView, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel sizes are divided by density to get density-independent units; a 1080 x 1920 px
        // view at density 3 becomes a 360 x 640 box.
        String html = "<html><body style=\"margin:0\"><div style=\"width:" + (int) (width / density)
                + "px;height:" + (int) (height / density) + "px;display:table-cell;vertical-align:middle;"
                + "text-align:center;color:#666666\">" + context.getString(R.string.web_load_error)
                + "</div></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
