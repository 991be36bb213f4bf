/*
 * Binds the holder's eNoticeView field to the info_ENoticeView view found in the source view, and
 * sets it back to null on unbind.
 */
package com.quaratia.WorldWideCard.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.ENoticeView;

public class HomepagerRecycleAdapter$TypeheadHolder4_ViewBinding implements Unbinder {
  private HomepagerRecycleAdapter.TypeheadHolder4 target;

  @UiThread
  public HomepagerRecycleAdapter$TypeheadHolder4_ViewBinding(
      HomepagerRecycleAdapter.TypeheadHolder4 target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view is not an ENoticeView, the lookup fails
    // with a message naming eNoticeView.
    target.eNoticeView = Utils.findRequiredViewAsType(source, R.id.info_ENoticeView, "field 'eNoticeView'", ENoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagerRecycleAdapter.TypeheadHolder4 target = this.target;
    // A second unbind throws, because the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eNoticeView = null;
  }
}
