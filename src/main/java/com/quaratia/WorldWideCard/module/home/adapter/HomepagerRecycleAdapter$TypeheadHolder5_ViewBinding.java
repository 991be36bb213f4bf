/*
 * Binds the holder's cairecyclerView field to the id_recyclerview_cai view under the source view,
 * and clears it on unbind.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class HomepagerRecycleAdapter$TypeheadHolder5_ViewBinding implements Unbinder {
  private HomepagerRecycleAdapter.TypeheadHolder5 target;

  @UiThread
  public HomepagerRecycleAdapter$TypeheadHolder5_ViewBinding(
      HomepagerRecycleAdapter.TypeheadHolder5 target, View source) {
    this.target = target;

    // The lookup fails if the view is absent or not a RecyclerView, and the quoted field name
    // appears in the failure message.
    target.cairecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_cai, "field 'cairecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagerRecycleAdapter.TypeheadHolder5 target = this.target;
    // target is nulled by the first unbind, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cairecyclerView = null;
  }
}
