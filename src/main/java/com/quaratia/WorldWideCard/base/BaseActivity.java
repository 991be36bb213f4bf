package com.quaratia.WorldWideCard.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Base of every activity: content layout, view binding, then initView and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setupContentView(initLayout());
        ButterKnife.bind(this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        startSwipeBack(mSwipeBackLayout);
        initView();
        initListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    /** -1 means no content. */
    protected int setupContentView(int layoutId) {
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        return layoutId;
    }

    /** Swipe-back is off unless a subclass enables an edge here. */
    protected void startSwipeBack(SwipeBackLayout mSwipeBackLayout) {
    }

    /** Leaves the activity; calls the framework finish so an overridden finish() may call this. */
    public void backtoDest() {
        super.finish();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initListener();
}
