/*
 * Provides one shared instance, created lazily, that builds loading dialogs.
 */
package com.albedex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/*
 * 管理框
 */
public class DialogManage {

	private static DialogManage instance; // 单例模式

	public static DialogManage getInstance() {
		if (null == instance) {
			instance = new DialogManage();
		}
		return instance;
	}

	/**
	 * Each call returns a new, unshown, title-less dialog with a transparent background and a
	 * ProgressBar. The back key cancels it, but an outside touch does not.
	 */
	public Dialog loadDialog(Context context) {
		Dialog loadDialog = new Dialog(context);
		// The title feature must be requested before setContentView adds content.
		loadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
		ProgressBar progressBar = new ProgressBar(context);
		loadDialog.setContentView(progressBar);
		loadDialog.setCancelable(true);
		loadDialog.setCanceledOnTouchOutside(false);
		return loadDialog;
	}

}
