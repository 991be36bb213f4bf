/*
 * Describes one title-bar action: its icon address, a description and the action string it carries
 * back.
 */
package com.rennetro.android.hybrid.model;

/**
 *@des 标题区动作类
 */
public class HeaderAction {
	public String iconUrl;
	public String des;
	public String action;

	@Override
	public String toString() {
		return "HeaderAction{" +
				"iconUrl='" + iconUrl + '\'' +
				", des='" + des + '\'' +
				", action='" + action + '\'' +
				'}';
	}
}
