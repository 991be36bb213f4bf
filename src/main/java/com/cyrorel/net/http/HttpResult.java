package com.cyrorel.net.http;

/**
 * Outcome of one request run by HttpApp.
 */
public class HttpResult {

	public enum HttpError {
		CONNECT_FAILED, CONNECT_TIME_OUT, RESPONSE_ERROR, ERROR, OUT_OF_MEMORY, CANCEL
	}

	private HttpSession httpSession;
	private HttpError httpError;
	private Object[] extra;

	public HttpResult(HttpSession httpSession, HttpError httpError, Object... extra) {
		this.httpSession = httpSession;
		this.httpError = httpError;
		this.extra = extra;
	}

	public boolean isSuccess() {
		return httpError == null;
	}

	public HttpError getHttpError() {
		return httpError;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	/** For RESPONSE_ERROR: the HTTP status code; otherwise the exception, if any. */
	public Object[] getExtra() {
		return extra;
	}
}
