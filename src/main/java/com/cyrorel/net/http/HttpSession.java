/*
 * Collects what one request needs, then doRequest sends it over HttpURLConnection and records the
 * status, headers and body on this same object for the listener to read. POST writes a body: the
 * JSON parameter when one is set, else the params as a JSON object for ContentType.JSON or as a
 * URL-encoded form. GET and DELETE append the encoded params to the query instead. Transport
 * failures map to HttpError values instead of being thrown, and a non-2xx status gives
 * RESPONSE_ERROR with the code and any error body.
 */
package com.cyrorel.net.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One HTTP request: address, method (POST by default), body type (form by default), parameters and
 * headers; after HttpApp has run it, the response. Parameters go to the query for GET/DELETE, to
 * the body otherwise; a JSON parameter, when given, is the whole body.
 */
public class HttpSession {

	public enum HttpMethod {
		GET, POST, DELETE
	}

	public enum ContentType {
		FORM, JSON
	}

	/**
	 * Milliseconds: 15 s to connect, 20 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	private String address;
	private HttpMethod httpMethod = HttpMethod.POST;
	private ContentType contentType = ContentType.FORM;
	private List<HttpPair> params = new ArrayList<HttpPair>();
	private List<HttpPair> headers = new ArrayList<HttpPair>();
	/**
	 * When set, this is the whole POST body and params are not written into it.
	 */
	private String jsonParam;

	private int responseCode;
	private Object responseData;
	private byte[] errorData;
	private List<HttpPair> responseHeaders;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void addParam(String name, String value) {
		params.add(new HttpPair(name, value));
	}

	public void addHeader(String name, String value) {
		headers.add(new HttpPair(name, value));
	}

	public void addJsonParam(String json) {
		jsonParam = json;
	}

	/** The response body as a String (the error body when the status is an error). */
	public Object getResponseData() {
		return responseData;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/** The error body when the server answered with an error status, else null. */
	public InputStream getErrorInputStream() {
		return errorData == null ? null : new ByteArrayInputStream(errorData);
	}

	public List<HttpPair> getResponseHeaders() {
		return responseHeaders;
	}

	private String formString() throws IOException {
		StringBuilder builder = new StringBuilder();
		for (HttpPair pair : params) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			// A null value is sent empty, for example "name=".
			builder.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return builder.toString();
	}

	private String body() throws Exception {
		// A JSON parameter takes precedence over both the content type and the params.
		if (jsonParam != null) {
			return jsonParam;
		}
		if (contentType == ContentType.JSON) {
			JSONObject json = new JSONObject();
			for (HttpPair pair : params) {
				json.put(pair.getName(), pair.getValue());
			}
			return json.toString();
		}
		return formString();
	}

	/** Runs the request on the calling thread; called by HttpApp off the main thread. */
	HttpResult doRequest() {
		HttpURLConnection connection = null;
		try {
			String url = address;
			// Only POST writes a body; DELETE, like GET, carries its params in the query.
			boolean hasBody = httpMethod == HttpMethod.POST;
			if (!hasBody && !params.isEmpty()) {
				// Uses & when the address already has a query, so "a?x=1" with param y=2 becomes
				// "a?x=1&y=2".
				url += (url.contains("?") ? "&" : "?") + formString();
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod(httpMethod.name());
			if (hasBody) {
				// JSON is declared when the type is JSON or a JSON parameter is set, the same
				// cases in which body() writes JSON.
				connection.setRequestProperty("Content-Type", contentType == ContentType.JSON || jsonParam != null
						? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded;charset=UTF-8");
			}
			// Set after the default Content-Type, so a Content-Type header added by the caller, as
			// MSHttpSession does, replaces it.
			for (HttpPair pair : headers) {
				connection.setRequestProperty(pair.getName(), pair.getValue());
			}
			if (hasBody) {
				byte[] data = body().getBytes("UTF-8");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.close();
			}

			// An IOException while the status is read falls to the catch blocks below.
			responseCode = connection.getResponseCode();
			responseHeaders = new ArrayList<HttpPair>();
			for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key, which is skipped here.
				if (entry.getKey() != null) {
					for (String value : entry.getValue()) {
						responseHeaders.add(new HttpPair(headerName(entry.getKey()), value));
					}
				}
			}
			String charset = charset(connection.getContentType());
			// Only 2xx succeeds. Any other status, such as 404, returns RESPONSE_ERROR with the
			// code as extra, after saving the error body if the server sent one.
			if (responseCode >= 200 && responseCode < 300) {
				responseData = new String(read(connection.getInputStream()), charset);
				return new HttpResult(this, null);
			}
			InputStream error = connection.getErrorStream();
			if (error != null) {
				errorData = read(error);
				responseData = new String(errorData, charset);
			}
			return new HttpResult(this, HttpResult.HttpError.RESPONSE_ERROR, responseCode);
		} catch (SocketTimeoutException e) {
			return new HttpResult(this, HttpResult.HttpError.CONNECT_TIME_OUT, e);
		} catch (ConnectException e) {
			return new HttpResult(this, HttpResult.HttpError.CONNECT_FAILED, e);
		} catch (UnknownHostException e) {
			return new HttpResult(this, HttpResult.HttpError.CONNECT_FAILED, e);
		} catch (OutOfMemoryError e) {
			return new HttpResult(this, HttpResult.HttpError.OUT_OF_MEMORY, e);
		} catch (Exception e) {
			// Anything else, such as a malformed address or an unknown charset name, becomes ERROR
			// with the exception as extra.
			return new HttpResult(this, HttpResult.HttpError.ERROR, e);
		} finally {
			if (connection != null) {
				// Runs on every path, the successful read included.
				connection.disconnect();
			}
		}
	}

	/** Header names are case-insensitive; callers compare with the usual form, e.g. "Set-Cookie". */
	private static String headerName(String name) {
		StringBuilder builder = new StringBuilder(name.length());
		boolean upper = true;
		for (char c : name.toCharArray()) {
			builder.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
			// Upper-cases the first letter and each letter after a hyphen and lower-cases the
			// rest, so "content-TYPE" becomes "Content-Type".
			upper = c == '-';
		}
		return builder.toString();
	}

	private static String charset(String type) {
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// Takes what follows "charset=", matched in any case; "text/html;
					// Charset=ISO-8859-1" gives "ISO-8859-1".
					return part.substring(8).trim();
				}
			}
		}
		// With no Content-Type, or no charset parameter in it, bodies are read as UTF-8.
		return "UTF-8";
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Loops until read returns -1 at end of stream; with a non-empty buffer read blocks for at
		// least one byte, so 0 does not occur.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		// Closes the stream it was given, so callers do not reuse it.
		in.close();
		return out.toByteArray();
	}
}
