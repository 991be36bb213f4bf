/*
 * Holds a share request parsed from JSON. iconLocalPath is set once the icon has downloaded, and
 * platform is used only for direct sharing.
 */
package com.rennetro.android.hybrid.model;

import com.google.gson.Gson;

/**
 *@des 分享内容实体类
 */
public class ShareContent {
	public int platform;
	public String title;
	public String content;
	public String url;
	public String iconUrl;
	public String iconLocalPath;
	public static ShareContent jsonCovertUtil(String content){
		return new Gson().fromJson(content,ShareContent.class);
	}
}
