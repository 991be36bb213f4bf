/*
 * Shows a modal captcha dialog during payment and reports the user's entry through
 * OnDialogCallbackListener. Construction shows a progress indicator, builds the dialog and at once
 * requests a captcha image keyed by a fresh random UUID. The dialog appears only if the response
 * says a captcha is needed; otherwise, or on error, dismiss() runs immediately. Each dismiss()
 * call fires onCaptchaCallback with the typed captcha and its UUID, or with empty strings when
 * nothing was entered. The back button closes the dialog without firing the callback.
 */
package com.snail.pay.sdk.v;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.snail.pay.sdk.core.PayService;
import com.snail.pay.sdk.core.entry.Captcha;
import com.snail.pay.sdk.core.session.CaptchaSession;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.UUID;

public class CaptchaDialog implements View.OnClickListener {

	private static String TAG = "SNAILSDK_" + CaptchaDialog.class.getSimpleName();
	
	private Dialog dialog;
	private int hostType = 0;
	private Context context;
	private ImageButton captchaBtn;
	private EditText captchaInput;
	private Button payBtn;
	private View backBtn;
	
	private OnDialogCallbackListener callbackListener;
	private String uuid;
	private String captchaValue;
	
	private PayService payService;

	public CaptchaDialog(Context context, PayService payService, int hostType, OnDialogCallbackListener callbackListener) {

		// The progress stays up until the dialog's dismiss listener runs or dismiss() finds the
		// dialog hidden.
		AlertUtil.showProgress(context, "正在校验参数...");
		this.payService = payService;

		this.hostType = hostType;
		this.callbackListener = callbackListener;
		this.context = context;
		
		// dialog is always null in a new instance, so the views are built once per construction.
		if (dialog == null) {
			dialog = new Dialog(context, ResUtil.getStyleId("snailpay_dialog_style"));
			View parentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId("snailpay_captcha_dialog_activity"), null);
			dialog.setCanceledOnTouchOutside(false);
			// Width is half the screen in landscape and screen width minus 100 pixels otherwise;
			// for example, a 1080-pixel portrait screen gives 980.
			int w = context.getResources().getDisplayMetrics().widthPixels;
			if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                w = w/2;
            }else{
            	w = w-100;
            }
			dialog.setContentView(parentView, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView textView = (TextView) parentView.findViewById(ResUtil.getViewId("snailpay_title_text"));
			textView.setText("输入验证码");
			parentView.findViewById(ResUtil.getViewId("snailpay_title_layout")).setVisibility(View.GONE);
			backBtn = parentView.findViewById(ResUtil.getViewId("snailpay_title_button_back"));
			backBtn.setOnClickListener(this);
			captchaInput = (EditText) parentView.findViewById(ResUtil.getViewId("snailpay_input_captcha"));
			captchaBtn = (ImageButton) parentView.findViewById(ResUtil.getViewId("snailpay_image_captcha"));
			captchaBtn.setOnClickListener(this);
			payBtn = (Button) parentView.findViewById(ResUtil.getViewId("snailpay_pay_button"));
			payBtn.setText("验证");
			payBtn.setOnClickListener(this);
			
			// Dismissing a dialog that was shown hides the progress indicator here.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {
					AlertUtil.hideProgress();
				}
			});
		}

		// The dialog is not shown yet; the captcha response decides between show() and dismiss().
		requestCaptcha();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if (callbackListener != null) {
			String uuid_temp = "";
			String captcha_temp = "";
			// A captcha is reported with its UUID only when one was entered; the error and
			// no-captcha paths send two empty strings. backType is always 1 here.
			if (!TextUtils.isEmpty(captchaValue)) {
				uuid_temp = this.uuid;
				captcha_temp = captchaValue;
			}
			callbackListener.onCaptchaCallback(1, captcha_temp, uuid_temp);
		}
		
		if (dialog != null) {
			// A dialog that was never shown does not fire its dismiss listener, so the progress is
			// hidden directly.
			if (!dialog.isShowing()) {
				AlertUtil.hideProgress();
			}
			dialog.dismiss();
		}
	}
	
	public void setDialogCallbackListener(OnDialogCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
	
	@Override
	public void onClick(View v) {
		// The captcha image doubles as a refresh button that fetches a new image under a new UUID.
		if (v.equals(captchaBtn)) {
			requestCaptcha();
		} else if (v.equals(backBtn)) {
			// Calls dialog.dismiss() rather than this.dismiss(), so no callback fires; the dismiss
			// listener still hides the progress.
			if (dialog != null) {
				dialog.dismiss();
			}
		} else if (v.equals(payBtn)) {
			String captcha = captchaInput.getText().toString().trim();
			// Input is trimmed, so whitespace-only input counts as empty and keeps the dialog
			// open.
			if (TextUtils.isEmpty(captcha)) {
				SnailPayUtil.showToast("验证码未输入");
			} else {
				this.captchaValue = captcha;
				dismiss();
			}
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestCaptcha() {
		// Each request gets a new UUID, stored in the field and sent in the session, so the
		// reported UUID belongs to the latest image.
		final String uid = UUID.randomUUID().toString();
		this.uuid = uid;
		payService.getRequest(context, new CaptchaSession(hostType, uuid, false, new OnFinishListener<Captcha>() {
			
			@Override
			public void notifyUIRefresh(Captcha entry) {
				LogUtil.i(TAG, "获取验证码成功-" + entry.getBitmap());
				entry.setUuid(uid);
				// No captcha required: dismiss() reports empty values right away and the dialog
				// never appears.
				if (entry.isUseCaptcha()) {
					if (captchaBtn != null) {
						captchaBtn.setImageBitmap(entry.getBitmap());
					}
					if (captchaInput != null) {
						captchaInput.setText("");
					}
					show();
				} else {
					dismiss();
				}
			}
			
			@Override
			public void notifyShowError(String errorMsg) {
				LogUtil.i(TAG, "获取验证码错误-" + errorMsg);
				dismiss();
			}
		}));
	}
	
	public interface OnDialogCallbackListener {
		public void onCaptchaCallback(int backType, String captcha, String uuid);
	}

}
