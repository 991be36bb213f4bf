/*
 * Binds the BDWebView with id web, found in the activity's decor view, to mFragment. The lookup
 * fails if the view is absent or of another type, and unbind clears the field.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.webview.BDWebView;

public class BDJsBridgeActivity_ViewBinding implements Unbinder {
  private BDJsBridgeActivity target;

  @UiThread
  public BDJsBridgeActivity_ViewBinding(BDJsBridgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDJsBridgeActivity_ViewBinding(BDJsBridgeActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view is missing or has the
    // wrong type.
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.web, "field 'mFragment'", BDWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDJsBridgeActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragment = null;
  }
}
