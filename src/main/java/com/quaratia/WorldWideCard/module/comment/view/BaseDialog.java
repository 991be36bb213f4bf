/*
 * Base for dialog fragments: it inflates a layout the subclass chooses and passes the root to
 * bindView for wiring. On every start it stretches the window to full width and applies the
 * subclass's height and gravity, and it can force the soft keyboard open. Subclasses supply all
 * five values, and changeHeight resizes a dialog that is already showing.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quaratia.WorldWideCard.R;

/** Dialog shell: inflates a layout, hands it to bindView, sits at a gravity with a height. */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.baseDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself, and bindView
        // runs before the view is returned, so listeners are in place before first display.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A height of zero or less means wrap content; for example 0 gives WRAP_CONTENT and
            // 600 gives 600 px.
            params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = getGravity();
            window.setAttributes(params);
            if (isShowKeyBord()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    /** Sets the dialog's height in pixels. */
    public void changeHeight(int height) {
        // Before the dialog exists there is no window, and the call quietly does nothing; only the
        // height changes, while width and gravity stay.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = height;
            window.setAttributes(params);
        }
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void bindView(View view);

    protected abstract int getHeight();

    protected abstract int getGravity();

    protected abstract boolean isShowKeyBord();
}
