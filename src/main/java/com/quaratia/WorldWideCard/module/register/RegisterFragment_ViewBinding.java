/*
 * Binds the registration form's two password inputs and its button into RegisterFragment and
 * clears them again on unbind.
 */
package com.quaratia.WorldWideCard.module.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Both password fields are plain EditText here; each lookup fails with the quoted field name
    // when its id is absent.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'passwordEdit'", EditText.class);
    target.rePasswordEdit = Utils.findRequiredViewAsType(source, R.id.register_password_again, "field 'rePasswordEdit'", EditText.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against a second unbind; the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEdit = null;
    target.rePasswordEdit = null;
    target.registerBtn = null;
  }
}
