/*
 * Looks up the home fragment's swipe-refresh layout, list and search icon in the given root view
 * and stores them in its fields; unbind clears them again.
 */
package com.quaratia.WorldWideCard.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from its description text, when the id is missing or
    // the view has another type.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.post_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'viewPager'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.home_search_icon, "field 'search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.viewPager = null;
    target.search = null;
  }
}
