/*
 * Adds the title text to the web view bindings. The parent constructor binds the web view and
 * progress bar first, and unbind clears the title before handing over to the parent.
 */
package com.quaratia.WorldWideCard.module.strategy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.webview.WebViewFragment_ViewBinding;

/**
 * Binds the title on top of the WebViewFragment bindings.
 */
public class StrategyFragment_ViewBinding extends WebViewFragment_ViewBinding {
  private StrategyFragment target;

  @UiThread
  public StrategyFragment_ViewBinding(StrategyFragment target, View source) {
    super(target, source);

    // Kept in its own field because the parent's target is private, so each class guards its own
    // double unbind.
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StrategyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    super.unbind();
  }
}
