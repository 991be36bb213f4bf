/*
 * Fragment that hosts the hybrid WebView and serves as its UI container, receiving progress,
 * title, error, header and redirect callbacks from the client classes. onCreate settles the
 * SHConfig and onCreateView inflates the layout and takes the WebView. onViewCreated then builds
 * engine, plugin manager and JS bridge, and only after that installs settings, clients and the
 * exposed JS object, since those use the engine and bridge. loadUrl records the host of the loaded
 * address as the one trusted page host and shows the progress bar. Each redirect, reload or back
 * step runs resetWebViewStatus, which swaps the error view back to content.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.user.UserManager;
import com.rennetro.android.hybrid.config.SHConfig;
import com.rennetro.android.hybrid.engine.Cookie;
import com.rennetro.android.hybrid.engine.InternalRedirectInterface;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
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

/**
 * WebView 操作类
 */
@SuppressWarnings("unused")
public class GJKWebView extends Fragment implements NativeToJsMessageNotifyInterface, WebContainerUIInterface, HeaderView.EventListener {

    private static String LOG_TAG = "SHWebLog";

    /**
     * Together with a debuggable app on API 19 or later, enables remote WebView debugging.
     */
    public static boolean DEBUG_JS_BRIDGE = true;

    /**
     * Used twice: appended to the user agent and as the name of the JavaScript object pages call.
     */
    public static final String USER_AGENT = "_quickWebMobileNative";

    protected SHConfig config;

    protected ResourceProxy resourceProxy;

    /**
     * True from onCreateView until onDestroyView.
     */
    private boolean mIsWebViewAvailable;

    /**
     * Page URL last set by a load, reload, redirect, back step or error, and the link passed to
     * share.
     */
    private String mUrl;
    // loadUrl 加载的网址的主机，页面在它上面才拿得到桥接秘钥
    private String trustedHost;
    private WebView mWebView;
    private PtrClassicFrameLayout mWebContainer;
    private ProgressBar mProgressBar;
    private GJKHeaderView mHeader;
    private GJKPluginManager pm;
    private GJKJsBridge bridge;
    private GJKSHEngine engine;
    private TextView mRefreshButton;
    @BindView(R.id.bt_share_action)
    protected ImageView btnShare;


    public GJKWebView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses may return a custom config; the base returns null, which gets the default.
        config = initConfig();
        if (null == config) {
            // 如果创建时没有设置 SHConfig ，则创建一个默认的
            config = new SHConfig<>("SH");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A WebView kept from an earlier view creation is destroyed before the field is replaced
        // by the newly inflated one.
        if (mWebView != null) {
            mWebView.destroy();
        }

        View view = inflater.inflate(R.layout.gjk_fragment_webview, container, false);
        mWebContainer = (PtrClassicFrameLayout) view.findViewById(R.id.web_container);
        mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progress_bar);
        mRefreshButton = (TextView) view.findViewById(R.id.error);
        // The error text works as a retry button; passing null reloads without syncing new
        // cookies.
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadUrl(null);
            }
        });

        btnShare = (ImageView) view.findViewById(R.id.bt_share_action);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current page title and mUrl with a fixed description text.
                UserManager.getInstance().settingShare(getActivity(),mWebView.getTitle(),"蜗牛全球通，取卡验证、查网点、领优惠、找客服，轻松便捷，畅游全球！",mUrl);
                UserManager.getInstance().startShare(getActivity());
            }
        });
        mWebView = (WebView) view.findViewById(R.id.web_view);

        // 如果支持 Debug 打开 WebView 远程调试
        if (Build.VERSION.SDK_INT >= 19 && DEBUG_JS_BRIDGE
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mIsWebViewAvailable = true;

        initWindowFeatures();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        engine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the engine needs mWebView from onCreateView, and the settings, JS API and
        // header all use the engine or bridge built here.
        initEngine();
        initWebViewSetting();
        injectApi();
        initHeader(view);
        initPullToRefresh();
    }

    private void initPullToRefresh() {
        mWebContainer.setLastUpdateTimeRelateObject(this);
        mWebContainer.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the config supports it and the WebView is scrolled to
                // its top; onPageFinished ends the refresh indicator.
                return config.isSupportPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadUrl(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        engine.onResume();
    }

    @Override
    public void onPause() {
        // The engine is paused before the fragment's own pause, the reverse of onResume.
        engine.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView itself stays alive until onDestroy destroys it.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initHeader(View view) {
        mHeader = new GJKHeaderView(view.findViewById(R.id.header), engine, this, config.hasHeader());
    }

    private void finishParent() {
        getActivity().finish();
    }

    private void syncCookies(List<Cookie> cookies) {
        // createInstance must run before CookieSyncManager.getInstance; each cookie is written for
        // its domain as "key=value", such as key sid and value abc giving "sid=abc", then sync
        // flushes them.
        CookieSyncManager.createInstance(engine.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(cookie.domain, String.format("%s=%s", cookie.key, cookie.value));
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Shared by load, reload, redirect and back: marks the network available, records the URL,
     * resets the header, notifies the engine and hides the error view.
     */
    private void resetWebViewStatus(String url) {
        mWebView.setNetworkAvailable(true);
        mUrl = url;
        mHeader.resetHeader();
        engine.urlRedirect();
        showContent();
    }

    /**
     * 外部构造 WebViewFragment 时候可以对 SHConfig 进行定制
     *
     * @return SHConfig
     */
    @Nullable
    protected SHConfig initConfig() {
        return null;
    }


    /**
     * 该方法目前暂时没有实现
     */
    private void initWindowFeatures() {
    }

    private void initEngine() {

        Application app = getActivity().getApplication();

        // Local resources are served through a proxy built from the configured hosts map; the
        // engine receives the WebView, so this must follow onCreateView.
        resourceProxy = new ResourceProxy(LocalConfig
                .getInstance(app).getHostsMap(), Local
                .getInstance(app));

        engine = new GJKSHEngine(this, getActivity(), mWebView, resourceProxy);
        pm = new GJKPluginManager(engine, config.getPluginMap());
        bridge = new GJKJsBridge(pm, engine);
    }

    @SuppressLint("JavascriptInterface")
    private void injectApi() {
        // Pages reach the bridge through a JavaScript object named _quickWebMobileNative.
        mWebView.addJavascriptInterface(new GJKExposedJsApi(bridge), USER_AGENT);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        // The agent becomes the original string, then _quickWebMobileNative, then the config's own
        // suffix, with no separators added.
        settings.setUserAgentString(settings.getUserAgentString() + USER_AGENT + config.getAppendUserAgent());

        // 混合内容使用兼容模式
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 自定制的 WebViewClient、WebChromeClient
        mWebView.setWebChromeClient(new GJKSHWebChromeClient(bridge, this));
        GJKSHWebViewClient client = new GJKSHWebViewClient(engine, this);
        // getRouter returns null unless overridden, in which case the client skips the router
        // check.
        client.setRoute(getRouter());

        mWebView.setWebViewClient(client);
        settings.setDomStorageEnabled(true);

        // Android 4.1 及以上允许 file URL 跨域访问
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    protected InternalRedirectInterface getRouter() {
        return null;
    }

    @Override
    public void onNativeToJsAvailable() {
        // loadUrl on the WebView must run on the UI thread, so the page's JavaScript hook is
        // posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用页面的 _onRenneTroNative 函数
                mWebView.loadUrl("javascript:_onRenneTroNative()");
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
        // A hidden bar is shown again once progress is below 100, and reaching the bar's max hides
        // and resets it. For example, 40 shows the bar at 40, and 100 with a max of 100 calls
        // stopLoadingUI.
        if ((newProgress < 100) && (mProgressBar.getVisibility() == View.GONE)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        mProgressBar.setProgress(newProgress);

        if (newProgress == mProgressBar.getMax()) {
            stopLoadingUI();
        }
    }


    @Override
    public void onReceivedError(String failingUrl) {
        // The failing URL becomes the current one and the content is replaced by the retry text.
        mUrl = failingUrl;
        showErrorView();
    }

    @Override
    public void refreshHeader(final Header header) {
        // Header updates may arrive off the UI thread, so they are posted to it.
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

    @Override
    public void onPageFinished() {
        // Ends the pull-to-refresh indicator only when pull-to-refresh is enabled.
        if (config.isSupportPullToRefresh()) {
            mWebContainer.refreshComplete();
        }
    }

    private void showErrorView() {
        mWebContainer.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.VISIBLE);

    }

    private void showContent() {
        mWebContainer.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.GONE);

    }

    public void loadUrl(String url, List<Cookie> cookies) {
        // Without a WebView the call is only logged and nothing loads.
        if (null == mWebView) {
            LogUtils.e("webview 未初始化成功");
        } else {
            // Cookies are written before the load so the first request can carry them.
            if (null != cookies)
                syncCookies(cookies);
            // Only loadUrl changes the trusted host.
            trustedHost = Uri.parse(url).getHost();
            resetWebViewStatus(url);
            startLoadingUI();
            mWebView.loadUrl(mUrl);
        }
    }

    public void reloadUrl(List<Cookie> cookies) {
        if (null == mWebView) {
            LogUtils.e("webview 未初始化成功");
        } else {
            if (null != cookies)
                syncCookies(cookies);
            // Reloads whatever the WebView currently shows, which may differ from mUrl after
            // in-page navigation.
            resetWebViewStatus(mWebView.getUrl());
            startLoadingUI();
            mWebView.reload();
        }
    }


    @Override
    public void finish() {
        finishParent();
    }

    @Override
    public void goBack() {
        if (mWebView.canGoBack()) {
            // The previous entry's URL is read before goBack, since the list is a snapshot. If no
            // entry sits before the current one, the current original URL is used.
            WebBackForwardList history = mWebView.copyBackForwardList();
            int back = history.getCurrentIndex() - 1;
            String backUrl = back >= 0 ? history.getItemAtIndex(back).getOriginalUrl() : mWebView.getOriginalUrl();
            mWebView.goBack();
            resetWebViewStatus(backUrl);
            mHeader.showCloseButton();
        } else {
            // With no history left, back closes the hosting activity.
            finishParent();
        }
    }

    public void clearView() {
        // Goes through loadUrl, so trustedHost is also replaced by the host parsed from
        // about:blank.
        loadUrl("about:blank", null);
    }

     public void needClearHistory() {
        // Sets only the engine flag; the history is cleared by the client at the next history
        // update, after which the flag resets.
        engine.setNeedClearHistroy(true);
    }
}
