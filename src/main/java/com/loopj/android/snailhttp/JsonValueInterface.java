package com.loopj.android.snailhttp;

/**
 * Supplies a value that is already escaped for JSON output.
 */
public interface JsonValueInterface {
	/**
	 * Implementations return bytes that are already escaped for JSON.
	 */
	public byte[] getEscapedJsonValue();
}
