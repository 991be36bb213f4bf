/*
 * Wraps a response that lists zip packages together with a status code.
 */
package com.rennetro.android.hybrid.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 *@des 本地zip包配置实体类
 */
public class ResponseWebConfig {
	public int code;
	public List<HtmlZip> data;

	@Override
	public String toString() {
		return "LocalHtmlConfig{" +
				", zips=" + data +
				'}';
	}

	/**
	 * Malformed JSON gives an empty instance with code -1 and null data instead of an exception.
	 * Null or empty content makes Gson return null rather than this fallback.
	 */
	public static ResponseWebConfig jsonCovertUtil(String content){
		ResponseWebConfig localHtmlConfig;
		try {
			localHtmlConfig = new Gson().fromJson(content,ResponseWebConfig.class);
		} catch (JsonSyntaxException e) {
			localHtmlConfig = new ResponseWebConfig();
			localHtmlConfig.code = -1;
		}
		return localHtmlConfig;
	}
}
