/*
 * Wraps a subclass's layout in a vertical LinearLayout with a CommonNavBar above it, so every
 * screen built on this class has a nav bar over its content. setupContentView builds the wrapper,
 * applies the default background, calls the subclass's initNavBar hook and then hides the bar.
 * Subclasses reach the bar through navBar or getNavBar.
 */
package com.quaratia.WorldWideCard.base;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

/**
 * 具有NavBar的Activity
 */
public abstract class BaseActivityWithNavBar extends BaseActivity {

    protected CommonNavBar navBar;
    private LinearLayout linearLayout;

    @Override
    protected int setupContentView(int layoutId) {
        // A layoutId of -1 means there is no layout, so nothing is built and navBar and
        // linearLayout stay null.
        if (layoutId == -1)
            return layoutId;
        navBar = new CommonNavBar(context);
        View titleView = View.inflate(this, layoutId, null);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(navBar);
        linearLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setAppBackground(linearLayout);
        setContentView(linearLayout);
        initNavBar();
        // The bar is hidden even after initNavBar has styled it, and it stays hidden until
        // something makes it visible.
        navBar.setVisibility(View.GONE);
        return 0;
    }

    protected abstract void initNavBar();

    public void setAppBackground(View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.cf2f2f3));
    }

    /**
     * This changes the wrapper built in setupContentView, so it only works after setupContentView
     * has run with a real layout.
     */
    public void setAppBackground(@ColorRes int colorId) {
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    public CommonNavBar getNavBar() {
        return navBar;
    }

}
