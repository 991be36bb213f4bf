/*
 * Serves as the base fragment that hosts a BDWebView bound by ButterKnife, and initView hands the
 * view itself and the progress bar. The view and its clients call back into methods such as
 * appendTitle, showShareImage, changeTabLayoutItem and pageFinished, which are empty here for
 * subclasses to fill. A back press steps back through web history, or leaves when there is none.
 * toForword loads a URL, but airport subpages require a logged-in account. Share data is passed on
 * to UserManager.
 */
package com.quaratia.WorldWideCard.module.webview;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.IWebShare;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.CommonUtil;

/**
 * 加载网页的Fragment基类。
 * 在此Fragment（也可以是子类）初始化了Webview
 */

public class WebViewFragment extends MainBaseFragment implements IWebShare {

    @BindView(R.id.web_view)
    protected BDWebView mWebView;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    /**
     * The flag is only stored and returned here. Its users lie outside this class.
     */
    protected boolean needClearHistroy = false;

    @Override
    protected void initView(CommonNavBar commonNavBar) {
        mWebView.initWebView(this, progressBar);
        mWebView.setNetworkAvailable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_webview_bd;
    }

    @Override
    protected void startBindMvp() {

    }

    @Override
    protected void layzloadData() {

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before view binding.
        if (mWebView != null) {
            // Child views are removed before destroy releases the WebView.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.backtoDest();
        }
    }

    @Override
    public void snailFragmentBackPressed() {
        goBack();
    }

    public void showShareImage(boolean isShow) {

    }

    public void showTabLayout() {
        mTabLayout.setVisibility(View.VISIBLE);
    }

    public void changeTabLayoutItem(int termPosition) {

    }

    public void toForword(Uri uri) {
        // airport下的子页面需要登录，未登录时跳转登录页
        String strurl = uri.toString();
        if (strurl.contains("app.example/airport")) {
            // This keeps the last 8 characters. The URL already contains "app.example/airport", so
            // it is long enough. For example, ".../airport" gives "/airport" and ".../airport/"
            // gives "airport/", and both load freely. ".../airport/shop" gives "ort/shop", which
            // needs a non-empty account, or else the login page opens.
            strurl = strurl.substring(strurl.length() - 8, strurl.length());
            if (strurl.equals("/airport") || strurl.equals("airport/") || !UserManager.getAccount().equals("")) {
                mWebView.loadUrl(uri.toString());
            } else {
                ContainerActivityWithNavbar.startLoginFragment(mActivity);
            }
        } else {
            mWebView.loadUrl(uri.toString());
        }
    }

    public void toShowError() {
        CommonUtil.showErrorPage(App.getContext(), mWebView);
    }

    public void appendTitle(String title) {

    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public boolean isNeedClearHistroy() {
        return needClearHistroy;
    }

    public void setNeedClearHistroy(boolean needClearHistroy) {
        this.needClearHistroy = needClearHistroy;
    }

    public void pageFinished() {

    }

    @Override
    public void setShare(String shareTitle, String shareContent, String linkUrl, String imageUrl) {
        // Only the title, content and link are passed to UserManager.
        UserManager.getInstance().settingShare(getActivity(), shareTitle, shareContent, linkUrl);
    }
}
