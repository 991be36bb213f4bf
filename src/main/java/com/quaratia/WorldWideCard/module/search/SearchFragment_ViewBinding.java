/*
 * Looks up the search screen's seven views in a source view, stores them in SearchFragment's
 * fields, and clears those fields again on unbind. The constructor does every lookup at once, and
 * unbind nulls the same seven fields. Unbind may run only once per binding, because the stored
 * target is cleared on the first call.
 */
package com.quaratia.WorldWideCard.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // type, so a layout mismatch surfaces here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'searchEt'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.search_img_clear, "field 'clear'", ImageView.class);
    target.calcle = Utils.findRequiredViewAsType(source, R.id.search_txt_cancle, "field 'calcle'", TextView.class);
    target.hotrecyclerView = Utils.findRequiredViewAsType(source, R.id.search_hotkeyrecycler, "field 'hotrecyclerView'", RecyclerView.class);
    target.layoutHotTitle = Utils.findRequiredViewAsType(source, R.id.layouthotTitle, "field 'layoutHotTitle'", LinearLayout.class);
    target.layoutHotkey = Utils.findRequiredViewAsType(source, R.id.layoutHotkey, "field 'layoutHotkey'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;
    target.clear = null;
    target.calcle = null;
    target.hotrecyclerView = null;
    target.layoutHotTitle = null;
    target.layoutHotkey = null;
  }
}
