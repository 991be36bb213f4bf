package com.cyrorel.os;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen shown as the content of a DialogPageActivity. The host builds the view
 * (onCreateView, by default the layout createLayoutId) before onCreate, and passes on its life
 * cycle, back key, results and permission answers.
 */
public class DialogPage {

	private DialogPageActivity activity;
	private Bundle args;

	void attach(DialogPageActivity activity, Bundle args) {
		this.activity = activity;
		this.args = args != null ? args : new Bundle();
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onBackPressed() {
		getPageManager().backward();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public int createLayoutId() {
		return 0;
	}

	public View onCreateView() {
		int layoutId = createLayoutId();
		return layoutId == 0 ? null : LayoutInflater.from(activity).inflate(layoutId, null);
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public View findViewById(int id) {
		return activity.findViewById(id);
	}

	public Context getContext() {
		return activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public Bundle getPageArgs() {
		return args;
	}

	public PageManager getPageManager() {
		return activity.getPageManager();
	}
}
