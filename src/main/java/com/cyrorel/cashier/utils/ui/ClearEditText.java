/*
 * An EditText that shows a clear icon as its right compound drawable whenever it holds text. The
 * icon is the right drawable given in the layout, or the platform's clear icon when none is given.
 * onTextChanged adds or removes the icon, and onTouchEvent treats a finger lift inside the icon's
 * horizontal band as a tap. That tap empties the text and notifies the OnClearTextListener.
 */
package com.cyrorel.cashier.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit box with a clear icon at its right end while it holds text; tapping the icon empties it
 * and tells the OnClearTextListener.
 */
public class ClearEditText extends EditText {

	public interface OnClearTextListener {
		void finished();
	}

	private Drawable clearDrawable;
	private OnClearTextListener clearTextListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right-hand drawable, in left, top, right, bottom order.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds already
		// set on the drawable, so they are set here once.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(length() > 0);
	}

	public void setClearTextListener(OnClearTextListener listener) {
		this.clearTextListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reacts only while the icon is shown. The band runs from the width minus the total right
		// padding, which includes the drawable, to the width minus the plain right padding. With
		// width 300, total right padding 60 and padding 12, it covers x between 240 and 288.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			// setText goes through onTextChanged, which hides the icon again.
			setText("");
			if (clearTextListener != null) {
				clearTextListener.finished();
			}
			// Returning true without calling super keeps the EditText from handling this lift
			// itself.
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Keeps the other three drawables as they are.
		setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		// called from the TextView constructor too, before the icon is set
		if (clearDrawable != null) {
			setClearIconVisible(s.length() > 0);
		}
	}
}
