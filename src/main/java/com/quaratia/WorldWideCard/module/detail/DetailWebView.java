/*
 * Shows one detail page in a WebView fragment. initView hides the tab strip, loads the URL passed
 * under DETAIL_URL in the arguments, wires the nav bar back button and creates a keyboard layout
 * workaround. The workaround's listener is added in onResume and removed in onPause, so it is
 * active only while the page is visible. Callbacks from the base fragment set the title, show a
 * share icon, hand forwarded links to the router and draw an error page sized to the display.
 */
package com.quaratia.WorldWideCard.module.detail;

import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.webview.WebViewFragment;
import com.quaratia.WorldWideCard.ui.AndroidBug5497Workaround;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.CommonUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;

public class DetailWebView extends WebViewFragment {
    private Display display;
    private String url;
    public static final String DETAIL_URL = "detail_url";

    private AndroidBug5497Workaround keyboardWorkaround;

    @Override
    protected void initView(CommonNavBar navBar) {
        super.initView(navBar);

        // Kept for toShowError, which reads the display size, so initView must run before an error
        // page is shown.
        display = mActivity.getWindowManager().getDefaultDisplay();
        mTabLayout.setVisibility(mTabLayout.GONE);

        Bundle bundle = getArguments();
        // With no arguments nothing is loaded and url stays null.
        if (bundle != null) {
            url = bundle.getString(DETAIL_URL);
            mWebView.loadUrl(url);
        }

        navigation.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {

            @Override
            public void onBackViewClicked() {
                mActivityNav.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {

            }
        });

        // onResume calls addListener on this object, so initView has to run before the fragment
        // resumes.
        keyboardWorkaround = new AndroidBug5497Workaround(mActivityNav);
    }

    private void setWebViewScree() {
        int width = display.getWidth();
        int height = display.getHeight();
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(width, height - 200));
    }

    @Override
    public void showShareImage(boolean ishow) {
        if (ishow) {
            navigation.showRightImg(R.drawable.share_icon);
        }
    }

    /**
     * Steps back through the WebView history while there is any, and closes the activity once
     * history is exhausted.
     */
    @Override
    public void goBack() {
        if (mWebView.canGoBack()) {
            // The share icon is hidden on every back step, so the earlier page shows it again only
            // if it calls showShareImage(true).
            navigation.hideRightBtn();
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardWorkaround.addListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardWorkaround.removeListener();
    }


    @Override
    public void appendTitle(String title) {
        navigation.setTitle(title);
    }

    @Override
    public void toForword(Uri data) {
        // A forwarded link opens a new detail page. It does not navigate inside this WebView.
        RouterUtil.forwordOutWeb(mActivityNav, data.toString());
    }

    @Override
    public void toShowError() {
       CommonUtil.showErrorPage(mActivity, mWebView, display.getWidth(), display.getHeight());
    }

}
