/*
 * Butter Knife binding for FeedBackFragment. The constructor looks up four views by ID in the
 * source view and assigns them to the fragment's fields. It throws if a view is missing or has the
 * wrong type. unbind clears those fields again.
 */
package com.quaratia.WorldWideCard.module.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  @UiThread
  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'editText'", EditText.class);
    target.lengthTextView = Utils.findRequiredViewAsType(source, R.id.feedbac_ktv_text_length, "field 'lengthTextView'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.feedback_submit_btn, "field 'submitBtn'", Button.class);
    target.maxLengthTextView = Utils.findRequiredViewAsType(source, R.id.feedback_tv_text_max_length, "field 'maxLengthTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even this call leaves the binding marked as
    // released.
    this.target = null;

    target.editText = null;
    target.lengthTextView = null;
    target.submitBtn = null;
    target.maxLengthTextView = null;
  }
}
