/*
 * An EditText for a numeric code: the constructor limits input to digits and caps the text at six
 * characters, and getVerifyCodeStr returns the current text.
 */
package com.cyrorel.cashier.utils.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for the numeric SMS code (up to 6 digits).
 */
public class VerifyCodeView extends EditText {

	private static final int CODE_LENGTH = 6;

	public VerifyCodeView(Context context) {
		this(context, null);
	}

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		// Replaces any filters set before, such as one from a maxLength attribute.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
	}

	public String getVerifyCodeStr() {
		return getText().toString();
	}
}
