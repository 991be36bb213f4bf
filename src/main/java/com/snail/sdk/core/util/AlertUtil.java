/*
 * Shows modal one-button message dialogs and tracks at most one progress dialog in a static field
 * that showProgress replaces and hideProgress clears.
 */
package com.snail.sdk.core.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs and the one shared progress dialog.
 */
public class AlertUtil {

	private static ProgressDialog progressDialog;

	public static void show(Context context, String msg) {
		show(context, msg, null);
	}

	public static void show(Context context, String msg, DialogInterface.OnClickListener listener) {
		// Not cancelable, so only the button closes it; a null listener just dismisses.
		new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).setPositiveButton("确定", listener).show();
	}

	public static void showProgress(Context context, String msg) {
		// Closes any earlier progress dialog first, so two never stack.
		hideProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
