package com.snail.statistics.model;

import java.util.HashMap;
import java.util.Map;

public class DBModel {

	private int id = -1;
	private String reqUrl = "";
	public static final String PostHead = "-";

	public DBModel(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public DBModel(String reqUrl, String userAgent) {
		this.reqUrl = userAgent + reqUrl;
	}

	public DBModel(String reqUrl, boolean post) {
		if (post) {
			this.reqUrl = PostHead + reqUrl;
		} else {
			this.reqUrl = reqUrl;
		}
	}

	public String getUseragent() {
		int index = reqUrl.indexOf("http://");
		String userAgent = null;
		if (index > 0) {
			userAgent = reqUrl.substring(0, index);
		}
		return userAgent;
	}

	public static String getPosthead() {
		return PostHead;
	}

	public String getSplicedUrl() {
		return reqUrl;
	}

	public String getReqUrl() {
		String str = "";
		if (reqUrl.startsWith(PostHead)) {
			str = reqUrl.substring(1);
			String[] data = str.split("[?]");
			if (data.length > 0) {
				str = data[0];
			}
		} else {
			// For GET, strips a user-agent prefix. An index of 0 or -1 keeps the whole string.
			if (reqUrl.indexOf("http://") <= 0) {
				str = reqUrl;
			} else {
				str = reqUrl.substring(reqUrl.indexOf("http://"));
			}
		}
		return str;
	}

	public String getsaveUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	// 0 = GET, 1 = POST
	public int getHttpMethod() {
		int method = 0;
		if (reqUrl.startsWith(PostHead)) {
			method = 1;
		}
		return method;
	}

	public Map<String, String> getParams() {
		Map<String, String> map = null;
		if (reqUrl.startsWith(PostHead)) {
			String str = reqUrl.substring(1).split("@@Headers:")[0];
			String[] data = str.split("[?]");
			// Returns null when there is no "?", and for non-POST strings.
			if (data.length <= 1) {
			} else {
				map = new HashMap<String, String>();
				String[] nameValuePairArray = data[1].split("&");
				if (nameValuePairArray != null && nameValuePairArray.length > 0) {
					for (String s : nameValuePairArray) {
						String[] nameAndValue = s.split("=");
						String name = null;
						String value = null;
						if (nameAndValue.length == 1) {
							name = nameAndValue[0];
							value = "";
						} else {
							name = nameAndValue[0];
							value = nameAndValue[1];
						}
						map.put(name, value);
					}
				}
			}
		}
		return map;
	}

	public Map<String, String> getHeaders() {
		Map<String, String> map = null;
		if (reqUrl.startsWith(PostHead)) {
			String str = reqUrl.substring(1);
			// Headers are the text after the first marker, as "&"-separated name=value pairs; with
			// no marker the result is null.
			String[] data = str.split("@@Headers:");
			if (data.length <= 1) {
			} else {
				map = new HashMap<String, String>();
				String[] nameValuePairArray = data[1].split("&");
				if (nameValuePairArray != null && nameValuePairArray.length > 0) {
					for (String s : nameValuePairArray) {
						String[] nameAndValue = s.split("=");
						String name = null;
						String value = null;
						if (nameAndValue.length == 1) {
							name = nameAndValue[0];
							value = "";
						} else {
							name = nameAndValue[0];
							value = nameAndValue[1];
						}
						map.put(name, value);
					}
				}
			}
		}
		return map;
	}
	
}
