package com.snail.pay.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission through a fragment; the fragment hands the answer to onResponse.
 */
public class PermissionRequest {
	private Activity activity;
	private Fragment fragment;
	private int requestCode;
	private Callback callback;

	public PermissionRequest(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	/**
	 * @param checkOnly true: only report whether the permission is held, without asking
	 */
	public void startRequest(boolean checkOnly, String permission, int requestCode, Callback callback) {
		boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
		if (granted || checkOnly) {
			callback.onCallback(granted);
			return;
		}
		this.requestCode = requestCode;
		this.callback = callback;
		fragment.requestPermissions(new String[] { permission }, requestCode);
	}

	public void onResponse(int requestCode, String[] permissions, int[] grantResults) {
		if (callback != null && requestCode == this.requestCode) {
			Callback call = callback;
			callback = null;
			call.onCallback(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		}
	}

	public interface Callback {
		void onCallback(boolean isAllowed);
	}
}
