/*
 * Fills a TypeheadHolder's roll pager and search button from its item view and clears them on
 * unbind, so the holder stops pointing at those views once bindings are released.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.quaratia.WorldWideCard.R;

public class HomepagerRecycleAdapter$TypeheadHolder_ViewBinding implements Unbinder {
  private HomepagerRecycleAdapter.TypeheadHolder target;

  @UiThread
  public HomepagerRecycleAdapter$TypeheadHolder_ViewBinding(HomepagerRecycleAdapter.TypeheadHolder target, View source) {
    this.target = target;

    // Both lookups are required: a missing id fails while the binding is built.
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.auto_viewPager, "field 'mRollViewPager'", RollPagerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagerRecycleAdapter.TypeheadHolder target = this.target;
    // target is nulled before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRollViewPager = null;
    target.btnSearch = null;
  }
}
