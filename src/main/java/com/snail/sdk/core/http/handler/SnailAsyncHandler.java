/*
 * Callbacks for a parsed reply: both get status, entry and raw text, and onFailure also gets an
 * error message.
 */
package com.snail.sdk.core.http.handler;

/**
 * Receives a session's parsed reply.
 */
public abstract class SnailAsyncHandler<E> {

	public abstract void onSuccess(int statusCode, E entry, String result);

	public abstract void onFailure(int statusCode, E entry, String result, String error);
}
