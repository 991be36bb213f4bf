/*
 * Butter Knife binding that sets the fragment's btnShare from the source view on construction and
 * nulls it on unbind.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

/**
 * GJKWebView Butter Knife 绑定实现
 */
public class GJKWebView_ViewBinding implements Unbinder {
  private GJKWebView target;

  @UiThread
  public GJKWebView_ViewBinding(GJKWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or not an ImageView, naming the field in
    // the message.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.bt_share_action, "field 'btnShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GJKWebView target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
  }
}
