/*
 * Holds title-bar settings sent from JavaScript: a colour, a logo, one primary action, a list of
 * further actions and the callback id to answer on.
 */
package com.rennetro.android.hybrid.model;

import com.google.gson.Gson;

import java.util.List;

/**
 *@des 标题栏model
 */
public class Header{
	public String headerColor;
	public String logoUrl;
	public HeaderAction primaryAction;
	public List<HeaderAction> moreAction;
	public String callBackId;
	/**
	 * Malformed JSON escapes from here as Gson's unchecked JsonSyntaxException.
	 */
	public static Header jsonCovertUtil(String content){
		return new Gson().fromJson(content,Header.class);
	}
	@Override
	public String toString() {
		return "Header{" +
				"headerColor='" + headerColor + '\'' +
				", logoUrl='" + logoUrl + '\'' +
				", primaryAction=" + primaryAction +
				", moreAction=" + moreAction +
				'}';
	}
}
