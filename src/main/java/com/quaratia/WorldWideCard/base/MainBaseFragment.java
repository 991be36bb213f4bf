/*
 * Base for fragments whose host is any BaseActivityWithNavBar. On attach it takes the host's nav
 * bar. During initView it looks up a tab header LinearLayout in rootView and then passes the nav
 * bar to the subclass's initView(CommonNavBar).
 */
package com.quaratia.WorldWideCard.base;

import android.app.Activity;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

public abstract class MainBaseFragment extends BaseFragment {

    protected CommonNavBar navigation;
    protected BaseActivityWithNavBar mActivityNav;

    protected LinearLayout mTabLayout;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivityNav = (BaseActivityWithNavBar) context;
        navigation = mActivityNav.getNavBar();
    }

    @Override
    protected void initView() {
        // ButterKnife.findById returns null when rootView has no view with this id.
        mTabLayout = ButterKnife.findById(rootView, R.id.webview_tabHead_title);
        initView(navigation);
    }

    protected abstract void initView(CommonNavBar navigation);

    public CommonNavBar getNavigation() {
        return navigation;
    }

}
