/*
 * Requests one runtime permission through an Activity and reports the outcome to a Callback.
 * startRequest answers at once with true below API level 23, or when the permission is already
 * granted. Otherwise the system dialog is shown, and the host activity must pass its permission
 * result arguments to onResponse, which answers only for the stored request code.
 */
package com.cyrorel.cashier.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for one runtime permission and reports whether it was granted.
 */
public class PermissionRequest {

	public interface Callback {
		void onCallback(boolean result);
	}

	private Activity activity;
	private int requestCode;
	private Callback callback;

	public PermissionRequest(Activity activity) {
		this.activity = activity;
	}

	public void startRequest(String permission, int requestCode, Callback callback) {
		// Stored for onResponse; a second startRequest before the first answer replaces both the
		// code and the callback.
		this.requestCode = requestCode;
		this.callback = callback;
		if (Build.VERSION.SDK_INT < 23
				|| activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			callback.onCallback(true);
		} else {
			activity.requestPermissions(new String[]{permission}, requestCode);
		}
	}

	/** The host activity forwards its permission results here. */
	public void onResponse(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == this.requestCode && callback != null) {
			// An empty result array, as on a cancelled request, counts as denied.
			callback.onCallback(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		}
	}
}
