/*
 * An EditText that looks up the input method service once in each constructor and offers posted
 * calls to show or hide the soft keyboard for itself.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

public class CommentEditText extends AppCompatEditText {

    private InputMethodManager mInputManager;

    public CommentEditText(Context context) {
        super(context);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    public void hideSoftInput(){
        // Posting defers the call until the view is attached to a window, so getWindowToken() has
        // a token to return.
        post(() -> mInputManager.hideSoftInputFromWindow(getWindowToken(), 0));
    }

    public void showSoftInput(){
        // Focus is requested first, because the input method shows a keyboard only for the view
        // that has focus.
        requestFocus();
        post(() -> mInputManager.showSoftInput(CommentEditText.this,0));
    }

}
