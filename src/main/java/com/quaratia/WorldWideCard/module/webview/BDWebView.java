/*
 * Extends WebView for pages that talk to native code. initWebView must run before any use: it
 * stores the fragment and progress bar, applies settings, installs the two client classes,
 * registers a JavaScript bridge object and sets default share data. The first URL passed to
 * loadUrl fixes a host. pageStarted then marks each new page as trusted only when its host matches
 * that one, and getLoginInfo checks this flag before returning real user data. Bridge methods run
 * on a WebView background thread, so their UI work is posted to a main-looper handler.
 */
package com.quaratia.WorldWideCard.module.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.IWebShare;
import com.quaratia.WorldWideCard.user.UserManager;

/**
 * 加载网页并向页面注入原生JS接口的WebView
 */

public class BDWebView extends WebView {

    private BDJsInterface jsInterface;

    /**
     * 追加Title时，转调用此对象
     */
    private WebViewFragment fragment;

    private ProgressBar progressBar;

    private IWebShare iWebShare;

    /**
     * 加载的第一个网址的主机；页面在它上面才读得到登录信息
     */
    private String trustedHost;

    /**
     * This flag is written by pageStarted and read by getLoginInfo on the bridge thread. volatile
     * makes each write visible to the other thread.
     */
    private volatile boolean pageTrusted;

    Handler handler = new Handler(Looper.getMainLooper());

    public BDWebView(Context context) {
        super(context);
    }

    public BDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fields must be set before initWebViewSetting, because the client objects created there
     * capture fragment and progressBar.
     */
    public void initWebView(WebViewFragment fragment, ProgressBar progress) {
        this.fragment = fragment;
        this.iWebShare = fragment;
        this.progressBar = progress;

        initWebViewSetting();
        injectApi();

        // 默认显示分享
        handler.post(() -> fragment.showShareImage(true));
        // These are default share values. A page can replace them through the bridge's setShare.
        iWebShare.setShare("漫游卡助手", "漫游卡助手，取卡验证、查网点、领优惠、找客服，轻松便捷，畅游全球！", "http://app.example/download.html", "https://app.example/uploads/images/share-03.png");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        this.setWebViewClient(new BDWebViewClient(fragment));
        this.setWebChromeClient(new BDWebChromeClient(fragment, progressBar));

        //启用DOM存储
        webSetting.setDomStorageEnabled(true);

        // 是否阻塞加载网络图片  协议http or https
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容模式：https页面不加载http脚本等主动混合内容
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // This keeps scripts on file URLs from reading content of other origins.
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void loadUrl(String url) {
        if (trustedHost == null) {
            trustedHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }

    void pageStarted(String url) {
        // The match ignores case, so "APP.example" matches "app.example". A page with no host, or
        // a view with no recorded host, counts as untrusted.
        pageTrusted = trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void injectApi() {
        jsInterface = new BDJsInterface();
        // Page scripts reach the methods of BDJsInterface marked @JavascriptInterface through this
        // global name.
        this.addJavascriptInterface(jsInterface, "_quickWebMobileNative");
    }

    class BDJsInterface {
        private BDJsInterface() {
        }

        @JavascriptInterface
        public void initHead() {
            handler.post(() -> fragment.showTabLayout());
        }

        @JavascriptInterface
        public void changeNativeTab(int termPosition) {
            handler.post(() -> fragment.changeTabLayoutItem(termPosition));
        }

        @JavascriptInterface
        public String getLoginInfo() {
            // Real user info goes out only when the current page is trusted and the user is logged
            // in. Otherwise the page gets the no-login placeholder string.
            if (!pageTrusted || !UserManager.getInstance().isUserLoginSuccess()) {
                return UserManager.getNoLoginUserInfo();
            } else {
                return UserManager.getInstance().getBDUserInfo().toString();
            }
        }

        @JavascriptInterface
        public void login() {
            ContainerActivityWithNavbar.startLoginFragment(fragment.mActivity);
        }

        @JavascriptInterface
        public void setShare(String title, String content, String url, String imageUrl) {
            // The share data is stored first. Showing the share icon is then posted to the main
            // thread through showShare.
            iWebShare.setShare(title, content, url, imageUrl);
            showShare(true);
        }

        @JavascriptInterface
        public void showShare(boolean isShow) {
            handler.post(() -> {
                fragment.showShareImage(isShow);
            });
        }
    }

    @SuppressLint("NewApi")
    public void evaluateJavascript(String path) {
        // On KitKat and later, the script runs with no result callback. Earlier versions load it
        // as a URL, so the string must then be a javascript: URL, and it passes through the
        // loadUrl override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(path, null);
        } else {
            this.loadUrl(path);
        }
    }

    public void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this removes cookies for every WebView in
        // the app.
        cookieManager.removeAllCookie();
    }

}
