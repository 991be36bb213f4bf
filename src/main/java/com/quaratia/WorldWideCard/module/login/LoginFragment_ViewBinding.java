/*
 * Binds the login screen's input fields, buttons and icons into LoginFragment from the root view.
 * unbind nulls the same fields, so the fragment drops its views once the bindings are released.
 */
package com.quaratia.WorldWideCard.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.SnailEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'accountEdit'", EditText.class);
    // The password field is looked up as SnailEditText, so the layout must use that class at this
    // id or construction fails.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", SnailEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.login_Reg, "field 'btnReg'", Button.class);
    target.btnLoginImg = Utils.findRequiredViewAsType(source, R.id.btnLogin_item_img, "field 'btnLoginImg'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.tab_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A null target means unbind already ran; this fails loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.btnReg = null;
    target.btnLoginImg = null;
    target.btnClose = null;
  }
}
