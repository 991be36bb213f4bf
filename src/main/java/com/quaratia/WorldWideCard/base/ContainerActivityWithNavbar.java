/*
 * Hosts one fragment per launch. The static start helpers put the fragment's class name and an
 * optional Bundle into an Intent, and onCreate instantiates that class into
 * R.id.fragmentContainer. Each replacement is added to the back stack. On back, the current
 * fragment reacts first, and then the activity either pops one entry or finishes when only one
 * entry is left. The nav bar is painted white in initNavBar, and fragments set its title through
 * setNavTitle.
 */
package com.quaratia.WorldWideCard.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.about.AboutUsFragment;
import com.quaratia.WorldWideCard.module.compound.CompoundFragment;
import com.quaratia.WorldWideCard.module.compound.SearchCompoundFragment;
import com.quaratia.WorldWideCard.module.detail.DetailBridWebView;
import com.quaratia.WorldWideCard.module.detail.DetailWebView;
import com.quaratia.WorldWideCard.module.feedback.FeedBackFragment;
import com.quaratia.WorldWideCard.module.login.LoginFragment;
import com.quaratia.WorldWideCard.module.notice.NoticeFragment;
import com.quaratia.WorldWideCard.module.search.SearchFragment;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class ContainerActivityWithNavbar extends BaseActivityWithNavBar {

    /**
     * Intent extra that holds the fully qualified class name of the fragment to show.
     */
    public static final String KEY = "FRA_CLASS";
    /**
     * Intent extra that holds the Bundle handed to the fragment as its arguments.
     */
    public static final String DATA = "DATA_BUNDLE";

    private FragmentManager fragmentManager;

    @Override
    protected void startSwipeBack(SwipeBackLayout mSwipeBackLayout) {
        // Swipe-back is only tracked from the left edge.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initNavBar() {
        navBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    public static void startLoginFragment(Context context) {
        startLoginFragment(context, null);
    }

    public static void startLoginFragment(Context context, Bundle data) {
        startFragment(context, LoginFragment.class, data);
    }

    public static void startFeedBackFragment(Context context) {
        startFragment(context, FeedBackFragment.class, null);
    }

    // 关于我们
    public static void startAboutUsFragment(Context context) {
        startFragment(context, AboutUsFragment.class, null);
    }

    // 通知
    public static void startNoticeFragment(Context context) {
        startFragment(context, NoticeFragment.class, null);
    }

    public static void startDetailFragment(Context context, Bundle data) {
        startFragment(context, DetailBridWebView.class, data);
    }

    public static void startSearchFragment(Context context) {
        startFragment(context, SearchFragment.class, null);
    }

    public static void startRankFragment(Context context) {
    }

    public static void startCompoundFragment(Context context) {
        startFragment(context, CompoundFragment.class, null);
    }

    public static void startCompoundSearchFragment(Context context) {
        startFragment(context, SearchCompoundFragment.class, null);
    }

    /**
     * Every start helper goes through this method. FLAG_ACTIVITY_NEW_TASK is added when the
     * context is not an Activity, such as an Application context, because Android requires a new
     * task to start an activity from a non-Activity context.
     */
    private static void startFragment(Context context, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(context, ContainerActivityWithNavbar.class);
        intent.putExtra(KEY, clazz.getName());
        if (data != null) {
            intent.putExtra(DATA, data);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.base_fragment_container;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String className = getIntent().getStringExtra(KEY);

        L.d(" loading class is" + className);
        // A missing or empty class name leaves nothing to show, so the activity closes itself
        // right away.
        if (TextUtils.isEmpty(className)) {
            finish();
        } else {
            fragmentManager = getSupportFragmentManager();
            // When the activity is recreated, the FragmentManager restores the earlier fragments
            // itself, and adding one again would stack a duplicate. fragmentManager is assigned
            // before this return so that back handling still works.
            if (bundle != null) {
                return;
            }
            try {
                Class clazz = Class.forName(className);
                setCurrentFragment(clazz, getIntent().getBundleExtra(DATA));
            } catch (ClassNotFoundException e) {
                // A class name that can't be resolved is only printed, and the activity stays open
                // with an empty container.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAppBackground(@ColorRes int colorId) {
        super.setAppBackground(colorId);
    }

    public void setCurrentFragment(Class<?> mClass) {
        setCurrentFragment(mClass, null);
    }

    public void setCurrentFragment(Class<?> mClass, Bundle data) {
        L.d("from class name is " + mClass.getName());
        // Fragment.instantiate creates the fragment by reflection through its public no-argument
        // constructor.
        Fragment fragment = Fragment.instantiate(this, mClass.getName());
        // An empty Bundle is skipped, so the fragment's arguments stay null instead of being an
        // empty Bundle.
        if (data != null && data.size() > 0) { // 加载 fragment的 data
            fragment.setArguments(data);
        }

        commitFragment(fragment);
    }

    private void commitFragment(Fragment fragment) {
        // No transaction is started once the activity is finishing.
        if (!this.isFinishing()) {
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.fragmentContainer, fragment);
            // The first fragment is also pushed here, so it counts as a back-stack entry of its
            // own. That is why back finishes the activity at a count of 1 or less, not at 0.
            mFragmentTransaction.addToBackStack(null);
            // Runs any transactions that are still pending before this one is committed.
            getSupportFragmentManager().executePendingTransactions();
            mFragmentTransaction.commit();
        }

    }

    public void snailPopBackStack() {
        fragmentManager.popBackStack();
    }

    @Override
    public void onBackPressed() {
        snailFragmentOnBack();
    }

    /**
     * The current fragment's back hook always runs first. A DetailWebView or DetailBridWebView
     * handles back entirely itself: nothing is popped and the activity stays. Otherwise the last
     * entry finishes the activity instead of popping to an empty container.
     */
    private void snailFragmentOnBack() {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (currentFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) currentFragment;
            baseFragment.snailFragmentBackPressed();
        } else if (currentFragment instanceof DetailBridWebView) {
            ((DetailBridWebView) currentFragment).snailFragmentBackPressed();
        }
        if (!(currentFragment instanceof DetailWebView) && !(currentFragment instanceof DetailBridWebView)) {
            // Example: after two fragments are pushed the count is 2, so back pops to the first
            // one. With only the first one left the count is 1, so the activity finishes.
            if (fragmentManager.getBackStackEntryCount() <= 1) {
                finish();
            } else {
                snailPopBackStack();
            }
        }
    }

    public void setNavTitle(int titleId) {
        navBar.setTitle(titleId);

    }

    public void setNavTitle(String title) {
        navBar.setTitle(title);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
