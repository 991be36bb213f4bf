/*
 * Base for parsed server responses. parseEntry decodes the body as UTF-8, keeps the raw text as
 * result, and parses it as JSON. It then takes the first key found from ResponseCodeTypes as code.
 * message comes from "message", else "msg", else a fixed success text. isOk treats code "-1" or a
 * missing JSON object as failure.
 */
package com.snail.sdk.core.entry;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 返回实体的基类
 * 
 */
public abstract class BaseEntry {

	/**
	 * Order decides which key wins. Example: for {"code":"0","status":"1"} the code is "0".
	 * Because "msg" is in the list, a body whose only matching key is msg gets that text as both
	 * code and message.
	 */
	protected final static String[] ResponseCodeTypes = { "result", "code", "msgcode", "status", "msg", "version" };

	protected Header[] headers;
	protected JSONObject jsonObject;

	protected String result;
	protected String code;
	protected String message;

	public String getCode() {

		return code;
	}

	public void setCode(String code) {

		this.code = code;
	}

	public String getMessage() {

		return message;
	}

	public void setMessage(String message) {

		this.message = message;
	}

	public String getResult() {

		return result;
	}

	public void setResult(String result) {

		this.result = result;
	}

	public void parseEntry(byte[] response, Header[] headers) throws JSONException {

		try {
			this.headers = headers;
			// result is set before JSON parsing, so a body that is not JSON still leaves its raw
			// text in result.
			String respJson = new String(response, "UTF-8");
			setResult(respJson);
			jsonObject = new JSONObject(respJson);
			// If no listed key exists, code and message keep whatever they held before; the HTTP
			// client presets code to "-1".
			for (String name : ResponseCodeTypes) {
				if (jsonObject.has(name)) {
					setCode(jsonObject.getString(name));// 设置状态码
					if (jsonObject.has("message")) {
						setMessage(jsonObject.getString("message"));// 设置信息
					} else {
						if (jsonObject.has("msg")) {
							setMessage(jsonObject.getString("msg"));// 其他方式也能的找到消息
						} else {
							setMessage("获得数据成功");// 手动赋值消息
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			// Every failure, including bad JSON or a non-string value, is rethrown as
			// JSONException, which the HTTP client reports as a parse failure.
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * 是否返回的准确数据
	 */
	protected boolean isOk() {

		return !"-1".equals(getCode()) && jsonObject != null;
	}

	public JSONObject getJson() {

		return jsonObject;
	}
}
