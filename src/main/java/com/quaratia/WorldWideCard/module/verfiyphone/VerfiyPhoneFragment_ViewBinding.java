/*
 * Finds the five verification views by id, assigns them to VerfiyPhoneFragment's fields, and nulls
 * them again on unbind. After unbind, the null checks in the fragment's onTick and onFinish keep a
 * still-running countdown from touching cleared views.
 */
package com.quaratia.WorldWideCard.module.verfiyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class VerfiyPhoneFragment_ViewBinding implements Unbinder {
  private VerfiyPhoneFragment target;

  @UiThread
  public VerfiyPhoneFragment_ViewBinding(VerfiyPhoneFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes this throw at bind time, naming the field.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_verfiy_phone, "field 'phoneEdit'", EditText.class);
    target.phoneCodeEdit = Utils.findRequiredViewAsType(source, R.id.phone_verfiy_code, "field 'phoneCodeEdit'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.phone_verfiy_getcode, "field 'getCode'", Button.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.phone_verfiy_next, "field 'nextBtn'", Button.class);
    target.getCodeTime = Utils.findRequiredViewAsType(source, R.id.phone_verfiy_time, "field 'getCodeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerfiyPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat unbind hits the exception above rather than nulling the
    // fields twice.
    this.target = null;

    target.phoneEdit = null;
    target.phoneCodeEdit = null;
    target.getCode = null;
    target.nextBtn = null;
    target.getCodeTime = null;
  }
}
