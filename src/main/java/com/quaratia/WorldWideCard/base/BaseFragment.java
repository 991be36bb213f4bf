package com.quaratia.WorldWideCard.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: inflates setContentViewId(), binds views, starts the presenter, then
 * initView(); layzloadData() runs once, when the fragment is first visible.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    public BaseActivity mActivity;
    protected boolean isCreated;
    private boolean isLoaded;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        startBindMvp();
        initView();
        isCreated = true;
        if (getUserVisibleHint()) {
            lazyLoadOnce();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreated) {
            lazyLoadOnce();
        }
    }

    private void lazyLoadOnce() {
        if (!isLoaded) {
            isLoaded = true;
            layzloadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int setContentViewId();

    protected abstract void initView();

    protected abstract void startBindMvp();

    protected abstract void layzloadData();

    /** Back key hook, called by the host before it pops or finishes. */
    public void snailFragmentBackPressed() {
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getClazzName() {
        return getClass().getSimpleName();
    }
}
