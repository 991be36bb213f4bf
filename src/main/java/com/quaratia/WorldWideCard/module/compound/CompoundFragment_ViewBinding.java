/*
 * Binds the tab row and the search bar of CompoundFragment from the inflated view, and clears them
 * again on unbind.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.CustomTabLayout;

public class CompoundFragment_ViewBinding implements Unbinder {
  private CompoundFragment target;

  @UiThread
  public CompoundFragment_ViewBinding(CompoundFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is missing from the layout, so a bad layout
    // fails here rather than later.
    target.childTabLayout = Utils.findRequiredViewAsType(source, R.id.compound_tab_title, "field 'childTabLayout'", CustomTabLayout.class);
    target.view = Utils.findRequiredView(source, R.id.compound_search_layout, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompoundFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childTabLayout = null;
    target.view = null;
  }
}
