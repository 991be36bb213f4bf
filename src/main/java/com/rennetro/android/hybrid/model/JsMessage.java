/*
 * Carries one reply to JavaScript, tying a result string to the callback id its request came with
 * and marking it SUCCESS or FAIL. The static factories fix the status, so callers supply only the
 * id and the result.
 */
package com.rennetro.android.hybrid.model;

/**
 *@des js回调实体
 */
public class JsMessage {
	private String callbackId;
	private Status status;
	private String result;
	public enum Status {
		SUCCESS,
		FAIL;
	}

	public JsMessage(String callbackId, Status status,  String result) {
		this.callbackId = callbackId;
		this.status = status;
		this.result = result;
	}

	public static JsMessage ErrorMessage(String callbackId) {
		// The one-argument form uses an empty result string, not null.
		return new JsMessage(callbackId, Status.FAIL, "");
	}
	public static JsMessage ErrorMessage(String callbackId, String result) {
		return new JsMessage(callbackId, Status.FAIL, result);
	}
	public static JsMessage SuccessMessage(String callbackId, String result) {
		return new JsMessage(callbackId, Status.SUCCESS, result);
	}

	public String getCallbackId() {
		return callbackId;
	}

	public Status getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "JsMessage{" +
				"callbackId='" + callbackId + '\'' +
				", status=" + status +
				", result='" + result + '\'' +
				'}';
	}
}
