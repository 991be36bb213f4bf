/*
 * Binds the holder's recyclerViewKj field to the id_recyclerview_kuaijie view inside the given
 * source view, and clears that field again on unbind.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class HomepagerRecycleAdapter$TypeheadHolder3_ViewBinding implements Unbinder {
  private HomepagerRecycleAdapter.TypeheadHolder3 target;

  @UiThread
  public HomepagerRecycleAdapter$TypeheadHolder3_ViewBinding(
      HomepagerRecycleAdapter.TypeheadHolder3 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or is another class, and the quoted
    // field name goes into that error message.
    target.recyclerViewKj = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_kuaijie, "field 'recyclerViewKj'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagerRecycleAdapter.TypeheadHolder3 target = this.target;
    // unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewKj = null;
  }
}
