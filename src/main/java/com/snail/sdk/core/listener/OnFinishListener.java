package com.snail.sdk.core.listener;

/**
 * Result of a session request.
 */
public interface OnFinishListener<E> {

	void notifyUIRefresh(E entry);

	void notifyShowError(String msg);
}
