/*
 * Standalone screen holding one BDWebView with JavaScript on and a plain WebViewClient. It loads
 * the "detail_url" string from the Bundle passed as the "args" extra, in the shape
 * SystemPlugin.openWithNewWebView builds, and uses the page history for Back.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.webview.BDWebView;

public class BDJsBridgeActivity extends AppCompatActivity {

    @BindView(R.id.web)
    BDWebView mFragment;

    public static final String ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // The first child of the content frame is the root of activity_webview. Making it fit
        // system windows keeps the page out from under the status bar, and setFitsSystemWindows
        // needs API 14.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (Build.VERSION.SDK_INT >= 14) {
            contentView.setFitsSystemWindows(true);
        }
        mFragment.getSettings().setJavaScriptEnabled(true);
        mFragment.setWebViewClient(new WebViewClient());
        // The extra is read as a Bundle, which is itself Parcelable. With no "args" extra nothing
        // is loaded.
        Bundle args = getIntent().getParcelableExtra(ARGS);
        if (args != null) {
            String url = args.getString("detail_url");
            mFragment.loadUrl(url, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and only closes the activity from the
        // first page.
        if (mFragment.canGoBack()) {
            mFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
