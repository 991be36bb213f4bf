/*
 * Binds the search box, clear icon and cancel text of SearchCompoundFragment from its inflated
 * view and clears them on unbind.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class SearchCompoundFragment_ViewBinding implements Unbinder {
  private SearchCompoundFragment target;

  @UiThread
  public SearchCompoundFragment_ViewBinding(SearchCompoundFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the named type, and the quoted
    // field name appears in that error.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.compound_search_keyword, "field 'searchEt'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.compound_search_img_clear, "field 'clear'", ImageView.class);
    target.calcle = Utils.findRequiredViewAsType(source, R.id.compound_search_txt_cancle, "field 'calcle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompoundFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.clear = null;
    target.calcle = null;
  }
}
