/*
 * Each callback first runs the WebViewClient default, then forwards to the fragment or the view.
 * Links are never loaded by the WebView itself, and the fragment's history-clear flag is used up
 * on the first history update after it is set.
 */
package com.quaratia.WorldWideCard.module.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands page starts to the BDWebView, and links, load errors, page ends and history clearing to
 * the WebViewFragment.
 */
public class BDWebViewClient extends WebViewClient {

    private WebViewFragment fragment;

    public BDWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL cancels the WebView's own load, so a navigation happens
        // only if toForword starts it.
        fragment.toForword(Uri.parse(url));
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The cast below requires this client to be set only on a BDWebView; any other WebView
        // throws ClassCastException.
        super.onPageStarted(view, url, favicon);
        ((BDWebView) view).pageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.toShowError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.pageFinished();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Runs once per flag: the flag is reset after clearing, so later page changes keep their
        // history.
        if (fragment.isNeedClearHistroy()) {
            fragment.clearHistory();
            fragment.setNeedClearHistroy(false);
        }
    }
}
