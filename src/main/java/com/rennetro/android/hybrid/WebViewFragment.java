/*
 * Hosts a WebView as a hybrid web container. onCreateView inflates the layout and WebView.
 * onViewCreated then builds the engine, plugin manager and JS bridge before the settings, the
 * injected JS interface, the header and pull-to-refresh, because those steps use the bridge and
 * engine. The web clients call back through the WebContainerUIInterface methods to drive the
 * progress bar, title, error view and header. loadUrl, reloadUrl and goBack each pass through
 * resetWebViewStatus to update the current URL, header and engine, and loadUrl also records the
 * host that isTrustedUrl checks against. Subclasses can supply a config through initConfig and a
 * router through getRouter.
 */
package com.rennetro.android.hybrid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennetro.android.hybrid.bridge.ExposedJsApi;
import com.rennetro.android.hybrid.bridge.JsBridge;
import com.rennetro.android.hybrid.config.SHConfig;
import com.rennetro.android.hybrid.engine.Cookie;
import com.rennetro.android.hybrid.engine.InternalRedirectInterface;
import com.rennetro.android.hybrid.engine.PluginManager;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.engine.client.SHWebChromeClient;
import com.rennetro.android.hybrid.engine.client.SHWebViewClient;
import com.rennetro.android.hybrid.engine.local.Local;
import com.rennetro.android.hybrid.engine.local.LocalConfig;
import com.rennetro.android.hybrid.engine.local.ResourceProxy;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.message.NativeToJsMessageNotifyInterface;
import com.rennetro.android.hybrid.model.Header;
import com.rennetro.android.hybrid.widget.header.HeaderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class WebViewFragment extends Fragment implements NativeToJsMessageNotifyInterface,
                                                         WebContainerUIInterface,
                                                         HeaderView.EventListener {

    // 提供给Web端进行native 和 js 端通信是否准备好的标识
    public static final String USER_AGENT = "_renneTroNative";

    // 日志标签
    private static String LOG_TAG = "SHWebLog";
    /**
     * Remote WebView debugging also needs API 19 or higher and a debuggable application build.
     */
    public static boolean DEBUG_JS_BRIDGE = true;

    private WebView mWebView;
    private TextView mRefreshButton;
    private ProgressBar mProgressBar;
    private PtrClassicFrameLayout mWebContainer;
    /**
     * Set true when the view is built and false in onDestroyView.
     */
    private boolean mIsWebViewAvailable;

    // 跳转URL
    private String mUrl;

    // loadUrl 加载的网址的主机，页面在它上面才拿得到桥接秘钥
    private String trustedHost;

    // js相关初始化
    private JsBridge bridge;
    /**
     * Created in onViewCreated, so the lifecycle and result callbacks that forward to it assume
     * the view has already been created.
     */
    private SHEngine engine;
    private PluginManager pm;
    // 资源和配置信息
    protected ResourceProxy resourceProxy;
    protected SHConfig config;
    // header
    private HeaderView mHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 未提供配置时使用默认配置
        if ( (config = initConfig()) == null)
            config = new SHConfig<>("SH");
        super.onCreate(savedInstanceState);
    }

    /**
     * Hook for subclasses; returning null selects the default config.
     */
    protected SHConfig initConfig() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 销毁已有的WebView
        if (mWebView != null)
            mWebView.destroy();

        final View webViewLayout  = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebContainer = (PtrClassicFrameLayout) webViewLayout.findViewById(R.id.web_container);
        mProgressBar = (ProgressBar) webViewLayout.findViewById(R.id.webview_progress_bar);
        mRefreshButton = (TextView) webViewLayout.findViewById(R.id.error);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view's button reloads the current page without passing cookies.
                reloadUrl(null);
            }
        });
        mWebView = (WebView) webViewLayout.findViewById(R.id.web_view);

        // web内容调试需要API(19)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DEBUG_JS_BRIDGE
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mIsWebViewAvailable = true;
        // 窗口设置
        initWindowFeatures();
        return webViewLayout;
    }

    /**
     * 结果集处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the engine so that whatever started the activity for a result inside the
        // web layer can receive it.
        engine.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The engine must exist first: settings, JS injection and the header all read engine or
        // bridge.
        initEngine();
        initWebViewSetting();
        injectApi();
        initHeader(view);
        initPullToRefresh();
    }

    private void initPullToRefresh() {
        // header
        mWebContainer.setLastUpdateTimeRelateObject(this);
        mWebContainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the config enables it and the WebView is scrolled
                // to its top.
                return config.isSupportPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadUrl(null);
            }
        });
    }

    public void onResume() {
        super.onResume();
        engine.onResume();
    }

    public void onPause() {
        // The engine pauses before the fragment's own pause handling runs.
        engine.onPause();
        super.onPause();
    }

    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    public void onDestroy() {
        // The WebView is destroyed here rather than in onDestroyView; the field is nulled so that
        // loadUrl and reloadUrl refuse afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initWindowFeatures() {
    }

    // header init
    private void initHeader(View view) {
        // config.hasHeader() tells HeaderView whether the header is used; the engine and this
        // fragment are passed so header events come back through EventListener.
        mHeader = new HeaderView(view.findViewById(R.id.header), engine, this, config.hasHeader());
    }

    private void finishParent() {
        this.getActivity().finish();
    }

    //////////////////////////////////////////////////////////////////////////////
    private void syncCookies(List<Cookie> cookies) {
        // createInstance must precede getInstance().sync(). Each cookie is written to its own
        // domain as "key=value", so key "sid" with value "42" becomes "sid=42".
        CookieSyncManager.createInstance(engine.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for(Cookie cookie : cookies ) {
            cookieManager.setCookie(cookie.domain, String.format("%s=%s", cookie.key, cookie.value));
        }
        CookieSyncManager.getInstance().sync();
    }

    private void resetWebViewStatus(String url) {
        // Clears any offline state, records the URL, resets the header, tells the engine a
        // redirect happened and swaps the error view back to content.
        mWebView.setNetworkAvailable(true);
        mUrl = url;
        mHeader.resetHeader();
        engine.urlRedirect();
        showContent();
    }

    private void initEngine() {
        Application app = getActivity().getApplication();
        resourceProxy = new ResourceProxy(LocalConfig.getInstance(app).getHostsMap(),
                                                                   Local.getInstance(app));
        engine = new SHEngine(this, getActivity(), mWebView, resourceProxy);
        // The plugins available to the bridge come from the config's plugin map.
        pm = new PluginManager(engine, config.getPluginMap());
        bridge = new JsBridge(pm, engine);
    }

    @SuppressLint("JavascriptInterface")
    private void injectApi() {
        // 暴露js端调用native的逻辑和数据
        mWebView.addJavascriptInterface(new ExposedJsApi(bridge), USER_AGENT);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // webactivity ua 和 设置支持webbridge
        webSettings.setUserAgentString(webSettings.getUserAgentString() + USER_AGENT + config.getAppendUserAgent());
        // 支持https和http混合
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容使用兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new SHWebChromeClient(bridge, this));
        // 局部跳转
        SHWebViewClient webViewClient = new SHWebViewClient(engine, this);
        webViewClient.setRoute(getRouter());
        mWebView.setWebViewClient(webViewClient);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // 允许file协议页面跨域访问
        if(Build.VERSION.SDK_INT >= 16 ) {
            // setAllowUniversalAccessFromFileURLs exists only from API 16.
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    protected InternalRedirectInterface getRouter() {
        return null;
    }

    @Override
    public void onNativeToJsAvailable() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's global _onRenneTroNative() function; runOnUiThread is used
                // because loadUrl must run on the UI thread.
                mWebView.loadUrl("javascript:"+ "_onRenneTroNative" + "()");
            }
        });
    }

    private void startLoadingUI() {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoadingUI() {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
    }

    //////////////////////////////////////////////////////////////////////////////
    // implements WebContainerUIInterface
    @Override
    public void onProgressChange(int newProgress) {
        updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(String title) {
        mHeader.refreshTitle(title);
    }

    @Override
    public boolean isTrustedUrl(String url) {
        return trustedHost != null && url != null && trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void updateProgress(int newProgress) {
        // The bar reappears for any value below 100. With a max of 100, a value of 30 shows it at
        // 30, and 100 hides it and resets it to 0.
        if(newProgress < 100 && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(newProgress);
        if(newProgress == mProgressBar.getMax()) {
            stopLoadingUI();
        }
    }

    @Override
    public void onReceivedError(String failingUrl) {
        // The failing URL becomes the current URL, and the content area is replaced by the refresh
        // view.
        mUrl = failingUrl;
        showErrorView();
    }

    @Override
    public void refreshHeader(final Header header) {
        // Header updates are posted to the UI thread before touching HeaderView.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHeader.refreshHeader(header);
            }
        });
    }

    @Override
    public void urlRedirect(String url) {
        resetWebViewStatus(url);
    }

    // 网页加载结束时结束刷新
    @Override
    public void onPageFinished() {
        // refreshComplete ends the pull-to-refresh animation, and it is called only when
        // pull-to-refresh is enabled.
        if (config.isSupportPullToRefresh()) mWebContainer.refreshComplete();
    }

    // 加载失败时显示错误视图
    private void showErrorView() {
        mWebContainer.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mWebContainer.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.GONE);
    }

    //////////////////////////////////////////////////////////////////////////////
    public void loadUrl(String url, List<Cookie> cookies) {
        // Guards against calls before onCreateView or after onDestroy, when the WebView is null.
        if(mWebView == null) {
            LogUtils.e("webview 未初始化成功");
            return ;
        }
        if(cookies != null)
            syncCookies(cookies);
        // Only loadUrl sets the trusted host; reloadUrl and goBack keep the host from the last
        // loadUrl.
        trustedHost = Uri.parse(url).getHost();
        resetWebViewStatus(url);
        startLoadingUI();
        // Loads mUrl, which resetWebViewStatus has just set to url.
        mWebView.loadUrl(mUrl);
    }

    public void reloadUrl(List<Cookie> cookies) {
        if(mWebView == null) {
            LogUtils.e("webview 未初始化成功");
            return ;
        }
        if (cookies != null)
            syncCookies(cookies);
        // The current WebView URL is reloaded, and the trusted host is left as it was.
        resetWebViewStatus(mWebView.getUrl());
        startLoadingUI();
        mWebView.reload();
    }

    @Override
    public void finish() {
        finishParent();
    }

    // 能后退则后退，否则关闭页面
    @Override
    public void goBack() {
        if(mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            // With the current index at 3, the original URL of item 2 is taken; when there is no
            // earlier item, the WebView's own original URL is used instead. After going back, the
            // close button is shown.
            int back = history.getCurrentIndex() - 1;
            String backUrl = back >= 0 ? history.getItemAtIndex(back).getOriginalUrl() : mWebView.getOriginalUrl();
            mWebView.goBack();
            resetWebViewStatus(backUrl);
            mHeader.showCloseButton();
        }else {
            finishParent();
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 加载空白页以清空webView
     */
    public void clearView() {
        // Loading about:blank also clears trustedHost, because that URL has no host.
        loadUrl("about:blank", null);
    }

    // 标记需要清空历史记录
    public void needClearHistory() {
        // Only sets a flag on the engine; the history is cleared wherever the engine reads that
        // flag.
        engine.setNeedClearHistroy(true);
    }
}
