package com.cyrorel.cashier.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings the payment web pages need: JavaScript, DOM storage, page fitted to the view.
 */
public class WebViewOption {

	public WebViewOption(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
}
