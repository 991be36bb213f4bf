/*
 * Base for fragments hosted in ContainerActivityWithNavbar. On attach it casts the host and takes
 * its nav bar, and it later passes that bar to the subclass's initView(CommonNavBar). It also has
 * helpers that create a BDCountDownTimer with the given listener, start it, and return it to the
 * caller.
 */
package com.quaratia.WorldWideCard.base;

import android.app.Activity;

import com.quaratia.WorldWideCard.ui.BDCountDownTimer;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

/**
 * 与ContainerActivityWithNavbar 一一对应
 */
public abstract class ContainerBaseFragment extends BaseFragment {

    protected CommonNavBar navigation;
    protected ContainerActivityWithNavbar mActivityNav;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivityNav = (ContainerActivityWithNavbar) context;
        navigation = mActivityNav.getNavBar();
    }

    @Override
    protected void initView() {
        initView(navigation);
    }

    protected abstract void initView(CommonNavBar navigation);

    public CommonNavBar getNavigation() {
        return navigation;
    }

    protected BDCountDownTimer startCountDown(long millisInFuture, BDCountDownTimer
            .BDCountDownTimeListener countDownTimeListener) {
        BDCountDownTimer countDownTimer = new BDCountDownTimer(millisInFuture, 1000,
                countDownTimeListener);
        countDownTimer.start();
        return countDownTimer;
    }

    protected BDCountDownTimer startCountDown(BDCountDownTimer.BDCountDownTimeListener countDownTimeListener) {
        BDCountDownTimer countDownTimer = new BDCountDownTimer(1000, countDownTimeListener);
        countDownTimer.start();
        return countDownTimer;
    }

}
