package com.snail.sdk.core.http.params;

import com.loopj.android.http.RequestParams;

/**
 * Request parameters of a session.
 */
public class SnailParams extends RequestParams {

	private static final long serialVersionUID = 1L;
}
