/*
 * Binds the holder's hotrecyclerView field to the recycler_Information view in the source view,
 * and nulls that field on unbind.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class HomepagerRecycleAdapter$TypeheadHolder6_ViewBinding implements Unbinder {
  private HomepagerRecycleAdapter.TypeheadHolder6 target;

  @UiThread
  public HomepagerRecycleAdapter$TypeheadHolder6_ViewBinding(
      HomepagerRecycleAdapter.TypeheadHolder6 target, View source) {
    this.target = target;

    // A missing view or one of the wrong class makes this lookup fail, and the message names
    // hotrecyclerView.
    target.hotrecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_Information, "field 'hotrecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagerRecycleAdapter.TypeheadHolder6 target = this.target;
    // unbind may run only once, because after the first call target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotrecyclerView = null;
  }
}
