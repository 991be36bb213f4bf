package com.loopj.android.snailhttp;

import java.io.IOException;

/**
 * Data exception to throw when corrupt data is passed to the Base64 encode or decode methods
 */
public class Base64DataException extends IOException {
	
	/**
	 * Extends IOException so codec callers handle corrupt input alongside other I/O failures.
	 */
	public Base64DataException(String detailMessage) {
		super(detailMessage);
	}
}
