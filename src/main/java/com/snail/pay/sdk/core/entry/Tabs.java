/*
 * Holds a payment tab's name and platform id, plus a View that is attached later through setView.
 */
package com.snail.pay.sdk.core.entry;

import android.view.View;

/**
 * 面板中的一个标签
 */
public class Tabs {
	private String name;
	private int platformId;
	private View view;

	public Tabs(String key, String name, int platformId) {
		this.name = name;
		this.platformId = platformId;
	}

	public String getName() {
		return name;
	}

	public int getPlatformId() {
		return platformId;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
