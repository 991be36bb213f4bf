package com.cyrorel.net.http;

/**
 * A name/value pair: a request parameter or a response header.
 */
public class HttpPair {
	private String name;
	private String value;

	public HttpPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
