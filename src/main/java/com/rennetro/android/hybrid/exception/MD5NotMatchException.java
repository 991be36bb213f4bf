/*
 * Declares a checked exception type that adds no fields or messages of its own.
 */
package com.rennetro.android.hybrid.exception;

public class MD5NotMatchException extends Exception {
}
