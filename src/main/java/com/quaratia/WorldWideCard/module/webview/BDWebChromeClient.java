/*
 * Sends each page title the WebView reports on to the owning WebViewFragment through appendTitle.
 * It also drives the given progress bar from load progress. Both references come in through the
 * constructor and are used on every callback.
 */
package com.quaratia.WorldWideCard.module.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 将网页标题和加载进度转交给Fragment的WebChromeClient
 */

public class BDWebChromeClient extends WebChromeClient {

    WebViewFragment fragment;
    private ProgressBar progressBar;

    public BDWebChromeClient(WebViewFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        fragment.appendTitle(title);
    }

    /**
     * 监听该WebView加载的进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // At 100 the bar is hidden and its value is left unchanged. Any other value, such as 40,
        // is written straight to the bar.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            progressBar.setProgress(newProgress);//设置进度值
        }

        super.onProgressChanged(view, newProgress);
    }
}
