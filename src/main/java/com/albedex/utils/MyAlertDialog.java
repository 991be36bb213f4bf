/*
 * Builds and shows a custom dialog with no title bar from a layout looked up by name. The setters
 * only store values; show() reads them through create(), which builds a new Dialog each time, so a
 * change made between dismiss() and the next show() takes effect on that next show. The title,
 * message and button views are hidden when their text is null. Each button dismisses the dialog
 * before calling its listener. The width is scaled to the screen by orientation, and the static
 * helpers show a message with one confirm button.
 */
package com.albedex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.utils.ResUtil;

public class MyAlertDialog {
	
	private Context context;
	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private CharSequence negativeText;
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * The back key cancels by default, while a touch outside the dialog does not until
	 * setCanceledOnTouchOutside(true) is called.
	 */
	private boolean isCancelable = true;
	private boolean isCanceledOnTouchOutside;
	private Dialog dialog;

	public MyAlertDialog(Context context) {
		this.context = context;
	}
	
	 /**
     * 显示弹框
     */
    public void show() {
		// A call while the current dialog is showing is ignored; otherwise create() replaces the
		// dialog field with a freshly built Dialog.
		if (dialog != null && dialog.isShowing())
			return;
		else {
			create();
			dialog.show();
		}
    }
    
    /**
     * 隐藏弹框
     */
    public void dismiss() {
    	// Before the first show() the dialog is still null, so this does nothing.
    	if (dialog != null)
    		dialog.dismiss();
    }
    
    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
    	this.title = title;
    }
    
    /**
     * 设置内容
     */
    public void setMessage(CharSequence message) {
    	this.message = message;
    }
    
    /**
     * 设置确认按钮文字及响应
     */
    public void setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText;
        positiveListener = listener;
    }
    
    /**
     * 设置取消按钮文字及响应
     */
    public void setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        negativeListener = listener;
    }
    
    /**
     * 设置点击返回键是否可以隐藏弹框
     */
    public void setCancelable(boolean isCancelable) {
    	this.isCancelable = isCancelable;
    }
    
    /**
     * 设置点击屏幕旁边窗口区域是否可以隐藏弹框
     */
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
    	this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }
    
    private void create() {
    	dialog = new Dialog(context);
    	// requestFeature has to run before setContentView below, because Android rejects window
    	// features requested once content is set.
    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	// A fully transparent window background leaves only the inflated layout's own drawing
    	// visible.
    	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    	dialog.setCancelable(isCancelable);
    	dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    	// The layout and every view id are resolved from resource names at runtime through
    	// ResUtil, not from generated R constants.
    	int layoutId = ResUtil.getLayoutId("snail_tip_alert_dialog");
    	View whole = LayoutInflater.from(context).inflate(layoutId, null);
    	dialog.setContentView(whole, getLayoutParams());
    	
    	TextView mTitle = (TextView) dialog.findViewById(ResUtil.getViewId("alert_dialog_text_title"));
    	TextView mMessage = (TextView) dialog.findViewById(ResUtil.getViewId("alert_dialog_text_message"));
    	View buttonLayout = dialog.findViewById(ResUtil.getViewId("alert_dialog_button_layout"));
    	Button mPositiveBtn = (Button) dialog.findViewById(ResUtil.getViewId("alert_dialog_button_positive"));
    	Button mNegativeBtn = (Button) dialog.findViewById(ResUtil.getViewId("alert_dialog_button_negative"));
    	View mSplit = dialog.findViewById(ResUtil.getViewId("alert_dialog_split"));
    	
    	// 初始化标题
    	if (title == null)
    		mTitle.setVisibility(View.GONE);
    	else
    		mTitle.setText(title);
    	
    	// 初始化内容
    	if (message == null) {
    		mMessage.setVisibility(View.GONE);
    	} else {
    		mMessage.setText(message);
    	}
    	
    	// 处理按钮区域
    	if (positiveText == null && negativeText == null)
    		buttonLayout.setVisibility(View.GONE);
    	// With both texts null, the whole button area is hidden; otherwise each button is shown or
    	// hidden on its own.
    	if (positiveText == null) {
    		mPositiveBtn.setVisibility(View.GONE);
    	} else {
    		mPositiveBtn.setText(positiveText);
    		mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissing first means the listener gets a dialog that is already closed;
					// with a null listener a click only closes it.
					dialog.dismiss();
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
    	}
    	if (negativeText == null) {
    		mNegativeBtn.setVisibility(View.GONE);
    		// The divider goes along with the negative button, so a lone positive button has no
    		// separator beside it.
    		mSplit.setVisibility(View.GONE);
    	} else {
    		mNegativeBtn.setText(negativeText);
    		mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (negativeListener != null) {
						negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
    	}
    }

	/**
	 * Height is always wrap-content. Width is 90% of the screen in portrait (1080 px becomes 972)
	 * and 50% in landscape (1920 px becomes 960); any other orientation value keeps wrap-content.
	 */
	private ViewGroup.LayoutParams getLayoutParams() {
		int orientation = context.getResources().getConfiguration().orientation;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = (int) ViewGroup.LayoutParams.WRAP_CONTENT, height = (int) ViewGroup.LayoutParams.WRAP_CONTENT;
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			width = (int) (dm.widthPixels * 0.9);
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			width = (int) (dm.widthPixels * 0.5);
		return new ViewGroup.LayoutParams(width, height);
	}

	/**
	 * Shows only a message and one button labelled by the "http_ok" string resource; clicking it
	 * just closes the dialog.
	 */
	public static void show(Context context, CharSequence message) {
		MyAlertDialog dialog = new MyAlertDialog(context);
		dialog.setMessage(message);
		dialog.setPositiveButton(ResUtil.getString("http_ok"), null);
		dialog.show();
	}

	/**
	 * Same as above, but the listener runs after the dialog is dismissed.
	 */
	public static void show(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
		MyAlertDialog dialog = new MyAlertDialog(context);
		dialog.setMessage(message);
		dialog.setPositiveButton(ResUtil.getString("http_ok"), listener);
		dialog.show();
	}
    
}
