/*
 * Binds the fragment's three reset-screen views by id and clears them again on unbind. The
 * constructor looks up each view in source and assigns it to the matching field of target. unbind
 * nulls those fields and can run only once.
 */
package com.quaratia.WorldWideCard.module.resetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  private ResetPwdFragment target;

  @UiThread
  public ResetPwdFragment_ViewBinding(ResetPwdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to be present in source with the given type; the
    // quoted text names the field in its error.
    target.resetEdit = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'resetEdit'", EditText.class);
    target.reResetEdit = Utils.findRequiredViewAsType(source, R.id.reset_password_again, "field 'reResetEdit'", EditText.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetEdit = null;
    target.reResetEdit = null;
    target.resetBtn = null;
  }
}
