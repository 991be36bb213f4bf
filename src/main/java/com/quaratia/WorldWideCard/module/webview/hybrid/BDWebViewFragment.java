/*
 * Web fragment that reads WebArgs from its arguments, builds the bridge config with the system and
 * share plugins, and loads args.url once its view exists. Args are read before super.onCreate, so
 * they are already set if the parent's onCreate asks for initConfig.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import com.quaratia.WorldWideCard.base.BaseActivityWithNavBar;
import com.quaratia.WorldWideCard.module.webview.Plugin.SharePlugin;
import com.quaratia.WorldWideCard.module.webview.Plugin.SystemPlugin;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;
import com.rennetro.android.hybrid.config.SHConfig;
import com.rennetro.android.hybrid.engine.WebContainerUIInterface;

public class BDWebViewFragment extends GJKWebView implements WebContainerUIInterface {

    protected BaseActivityWithNavBar mActivity;
    protected WebArgs args;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This throws ClassCastException if the hosting activity is not a BaseActivityWithNavBar.
        mActivity = (BaseActivityWithNavBar) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "args" entry leaves args null. In that case initConfig turns off the
            // toolbar and pull-to-refresh, and onViewCreated loads nothing.
            this.args = args.getParcelable("args");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void urlRedirect(String url) {
        url.toString();
        super.urlRedirect(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty URL skips the initial load, so the page stays empty until something else
        // calls loadUrl.
        if (args != null && !TextUtils.isEmpty(args.url)) {
            loadUrl(args.url, null);
        }
    }


    @Override
    protected SHConfig initConfig() {
        SHConfig config;
        if (args != null) {
            config = new SHConfig("YOUR_JS_BRIDGE_SECRET", args.showToolbar, args.pullToRefresh);
        } else {
            config = new SHConfig("YOUR_JS_BRIDGE_SECRET", false, false);
        }
        // These are the plugin map keys. A page's service name has to match one of them to reach
        // SystemPlugin or SharePlugin.
        config.addPluginMap("system", SystemPlugin.class);
        config.addPluginMap("share", SharePlugin.class);

        return config;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void snailFragmentBackPressed() {
        goBack();
    }


    public void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookie clears every cookie in the process-wide CookieManager, not just this
        // page's cookies.
        cookieManager.removeAllCookie();
    }
}
