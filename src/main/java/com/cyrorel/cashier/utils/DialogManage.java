/*
 * Builds the cashier's dialogs from named layout and view resources: a spinner, message prompts, a
 * QR failure prompt, a hotline picker, a login form, a list and two phone-binding forms with a
 * captcha countdown. Each builder wires its buttons to dismiss and then notify a caller-supplied
 * listener, and returns the dialog without showing it. The shared instance keeps the latest bind
 * dialog's views and countdown in fields that the inner TimeCount updates. The permission request
 * started by call() must receive the activity's permission results through
 * onRequestPermissionsResult.
 */
package com.cyrorel.cashier.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.utils.ui.ClearEditText;
import com.cyrorel.utils.ResUtil;

public class DialogManage {
	/**
	 * Values for the type argument of the bind dialogs; TimeCount compares against the literal 1,
	 * so TYPE_EDITTEXT must stay 1 for the phone field to be locked during countdowns.
	 */
	public final static int TYPE_EDITTEXT = 1;
	public final static int TYPE_TEXTVIEW = 2;

	/**
	 * Lazily created by getInstance; all dialogs and the fields below live on this one object.
	 */
	private static DialogManage instance;

	/**
	 * Assigned by whichever bind dialog was built last; TimeCount relabels and toggles it, so a
	 * countdown always drives the most recent dialog's button.
	 */
	public Button getCodeBtn;

	/**
	 * Set by bindPhoneDialog, while bindPhoneDialog2 sets only captchaNumEt; a TimeCount of type 1
	 * enables and disables phoneNumEt.
	 */
	public ClearEditText phoneNumEt;
	public ClearEditText captchaNumEt;

	/**
	 * Replaced by each bind dialog; the dismiss listener cancels the current one and runs its
	 * onFinish so the get-code button is restored.
	 */
	private TimeCount timeCount;

	/**
	 * Set when the user confirms a call in call(); onRequestPermissionsResult forwards to it, so
	 * that must not run before a call has been confirmed.
	 */
	private PermissionRequest permissionRequest;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DialogManage getInstance() {
		if (instance == null) {
			instance = new DialogManage();
		}

		return instance;
	}

	/**
	 * Returns a title-less, see-through dialog whose only content is a spinning ProgressBar; the
	 * back key cancels it but touches outside do not.
	 */
	public Dialog loadDialog(Context context) {
		final Dialog dialog = new Dialog(context);

		// The no-title feature is requested before setContentView, which Android requires; a
		// ColorDrawable of 0 is fully transparent, so only the spinner is seen.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ProgressBar progress = new ProgressBar(context);
		dialog.setContentView(progress);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Builds a single-button message dialog; titleTxt, contentTxt and btnTxt must be non-null
	 * because each is dereferenced with toString.
	 */
	public Dialog customDialog(Context context, final String titleTxt, String contentTxt, String btnTxt, final ButtonClickListener buttonClickListener) {
		// The theme is looked up by the resource name cyrorel_dialog in the app's own package;
		// getIdentifier returns 0 when no such style exists, which gives the default dialog theme.
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_custom"));
		Button btn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_custom_btn"));
		btn.setText(btnTxt.toString());
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Dismissing before the callback means the listener sees the dialog already
				// closed.
				dialog.dismiss();
				buttonClickListener.onOkBtnClick();
			}
		});
		ImageView btn_close = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_custom_close"));
		btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				buttonClickListener.onCloseBtnClick();
			}
		});
		TextView title = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_custom_title_tv"));
		title.setText(titleTxt.toString());
		// Fake bold thickens the title's strokes through its paint without needing a bold font.
		title.getPaint().setFakeBoldText(true);
		TextView content = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_custom_content_tv"));
		content.setText(contentTxt.toString());
		return dialog;
	}

	/**
	 * Prompt with fixed texts from string resources; btn1 reports onCloseBtnClick and btn2
	 * onOkBtnClick, each after dismissing, and outside touches are ignored.
	 */
	public Dialog qrImgFailDialog(Context context, final ButtonClickListener buttonClickListener) {
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_qr_img_fail"));
		Button btn1 = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_qr_img_fail_btn1"));
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				buttonClickListener.onCloseBtnClick();
			}
		});

		Button btn2 = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_qr_img_fail_btn2"));
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				buttonClickListener.onOkBtnClick();
			}
		});

		TextView title = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_qr_img_fail_title_tv"));
		title.setText(ResUtil.getString("snailcashier_dialog_tip"));
		TextPaint tp1 = title.getPaint();
		tp1.setFakeBoldText(true);
		TextView content = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_qr_img_fail_content_tv"));
		content.setText(ResUtil.getString("snailcashier_dialog_qr_img_fail"));

		return dialog;
	}

	/**
	 * Lists four hotline entries; tapping one opens the confirmation from call() with that entry's
	 * number from string resources while this dialog stays open. Outside touches close it.
	 */
	public Dialog quotaPromptDialog(final Context context) {
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_quota_prompt"));
		dialog.findViewById(ResUtil.getViewId("cyrorel_tip_close_btn")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);

		TextView zfb_tv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_tip_call_zfb_tv"));
		TextView wx_tv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_tip_call_wx_tv"));
		TextView yl_tv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_tip_call_yl_tv"));
		TextView cft_tv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_tip_call_cft_tv"));

		zfb_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// call() casts this context to Activity for its permission request, so this dialog
				// needs an Activity context.
				call(context, ResUtil.getString("snailcashier_zfb_phone_num"));
			}
		});
		wx_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				call(context, ResUtil.getString("snailcashier_wx_phone_num"));
			}
		});
		yl_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				call(context, ResUtil.getString("snailcashier_yl_phone_num"));
			}
		});
		cft_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				call(context, ResUtil.getString("snailcashier_cft_phone_num"));
			}
		});

		return dialog;
	}

	/**
	 * Login form whose button hands the account field, password field and the button itself to the
	 * listener without dismissing or reading the fields; checking input and closing are left to
	 * the caller. The close icon only dismisses.
	 */
	public Dialog ssoLoginDialog(final Context context, final ButtonClickListener3 buttonClickListener3) {
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_ttb_login"));

		final Button loginBtn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_btn_login"));

		dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_close_btn")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);

		final EditText loginAccount_et = (EditText) dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_et_account"));
		final EditText loginPwd_et = (EditText) dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_et_pwd"));

		final ImageView accountDel_iv = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_iv_delnum"));
		final ImageView pwdDel_iv = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_ttb_login_iv_delpwd"));

		// Each delete icon empties only its own field.
		accountDel_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginAccount_et.setText("");
			}
		});
		pwdDel_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginPwd_et.setText("");
			}
		});

		CommonUtil.editTextDeleteListener(loginAccount_et, accountDel_iv);
		CommonUtil.editTextDeleteListener(loginPwd_et, pwdDel_iv);

		loginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClickListener3.onOKBtnClick(loginAccount_et, loginPwd_et, loginBtn);
			}
		});

		return dialog;
	}

	/**
	 * Shows the strings of arrays as a plain list under the title; items have no click handling
	 * and outside touches close the dialog.
	 */
	public Dialog listDialog(Context context, String titleTxt, String[] arrays) {
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_list"));

		TextView titleTv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_list_tv_title"));
		titleTv.setText(titleTxt);

		ImageView closeBtn = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_list_close"));
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		ListView listView = (ListView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_list_lv"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, arrays);

		listView.setAdapter(adapter);
		return dialog;
	}

	/**
	 * Phone plus captcha binding form; with TYPE_EDITTEXT the user types the number. Each call
	 * replaces the shared timer, button and field references, so TimeCount drives only the latest
	 * bind dialog.
	 */
	public Dialog bindPhoneDialog(final Context context, final int type, String titleTxt, String btnTxt, final ButtonClickListener2 buttonClickListener2) {
		// Two minutes in one-second ticks: 60000 * 2 = 120000 ms, so the button label counts down
		// from about 120秒 toward 1秒 before onFinish restores it.
		timeCount = new TimeCount(60000 * 2, 1000, type);
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context
				.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_bind_phone"));

		// Cancelling alone would leave the button disabled and showing seconds, so onFinish is
		// called by hand to re-enable it and restore its label.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (timeCount != null) {
					timeCount.cancel();
					timeCount.onFinish();
				}
			}
		});
		getCodeBtn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_get_btn"));
		getCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// phoneNumEt is read at click time; it is assigned further down, after this
				// listener is attached.
				String phone = phoneNumEt.getText().toString();
				if (type == TYPE_EDITTEXT) {
					// The typed number is written to the shared payment parameters before it is
					// checked, so an empty or invalid entry also replaces the cached value.
					DataCache.getInstance().paymentParams.mobileNo = phone;
					if (phone.isEmpty()) {
						T.shortShow(context, "请输入手机号码");
						return;
					} else if (!CommonUtil.isValidMobile(phone)) {
						T.shortShow(context, "请输入正确的手机号码");
						return;
					}

				}
				// For other types the timer starts with no check on the number; the listener
				// receives the already running timer.
				timeCount.start();
				buttonClickListener2.onGetCodeBtnClick(phone, timeCount);

			}
		});

		phoneNumEt = (ClearEditText) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_num"));
		captchaNumEt = (ClearEditText) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_captcha"));
		Button btn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_btn"));
		btn.setText(btnTxt.toString());
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String phone = phoneNumEt.getText().toString();
				String captcha = captchaNumEt.getText().toString();
				// Checks run in the order empty phone, invalid phone, empty captcha; the first
				// failure shows a toast and the dialog stays open, and the listener runs only when
				// all pass.
				if (phone.isEmpty()) {
					T.shortShow(context, "请输入手机号码");
				} else if (!CommonUtil.isValidMobile(phone)) {
					T.shortShow(context, "请输入正确的手机号码");
				} else if (captcha.isEmpty()) {
					T.shortShow(context, "请输入验证码");
				} else {
					buttonClickListener2.onOKBtnClick(phone, captcha);
				}

			}
		});

		ImageView btn_close = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_title_close"));
		btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				buttonClickListener2.onCloseBtnClick();
			}
		});

		TextView title = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_title_tv"));
		title.setText(titleTxt.toString());
		title.getPaint().setFakeBoldText(true);

		return dialog;
	}

	/**
	 * Variant for a number already cached in the payment parameters: it shows the number masked
	 * and asks only for the captcha, and both buttons read the cached number at click time.
	 */
	public Dialog bindPhoneDialog2(final Context context, final int type, final ButtonClickListener2 buttonClickListener2) {
		timeCount = new TimeCount(60000 * 2, 1000, type);
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("cyrorel_dialog", "style", context
				.getPackageName()));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(ResUtil.getLayoutId("snailcashier_dialog_bind_phone2"));

		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (timeCount != null) {
					timeCount.cancel();
					timeCount.onFinish();
				}
			}
		});

		final TextView phoneNumTv = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_num2"));
		captchaNumEt = (ClearEditText) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_captcha2"));
		Button btn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_btn2"));
		getCodeBtn = (Button) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_get_btn2"));
		getCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is checked here; the cached number is sent as it is.
				String phone = DataCache.getInstance().paymentParams.mobileNo;

				timeCount.start();
				buttonClickListener2.onGetCodeBtnClick(phone, timeCount);

			}
		});

		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String phone = DataCache.getInstance().paymentParams.mobileNo;
				String captcha = captchaNumEt.getText().toString();

				if (captcha.isEmpty()) {
					T.shortShow(context, "请输入验证码");
				} else {
					buttonClickListener2.onOKBtnClick(phone, captcha);
				}

			}
		});

		// setPhoneNum dereferences the number, so the cached mobileNo must be non-null when this
		// dialog is built.
		String phone = DataCache.getInstance().paymentParams.mobileNo;
		setPhoneNum(phoneNumTv, phone);

		ImageView btn_close = (ImageView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_title_close2"));
		btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				buttonClickListener2.onCloseBtnClick();
			}
		});

		// The title keeps the text from the layout; only its weight is changed.
		TextView title = (TextView) dialog.findViewById(ResUtil.getViewId("cyrorel_dlg_bind_phone_title_tv2"));
		title.getPaint().setFakeBoldText(true);

		return dialog;
	}

	/**
	 * Masks an 11-character number as its first three characters, six asterisks and its last two:
	 * 13812345678 becomes 138******78. Any other length leaves the view's text unchanged.
	 */
	public void setPhoneNum(TextView phoneNumTv, String phone) {
		if (phone.length() == 11) {
			StringBuilder sb = new StringBuilder();
			sb.append(phone.substring(0, 3)).append("******").append(phone.substring(9));
			phoneNumTv.setText(sb.toString());
		}
	}

	/**
	 * Drives the get-code button of the most recent bind dialog through the outer instance's
	 * fields; type 1 (TYPE_EDITTEXT) also locks the phone field while counting.
	 */
	public class TimeCount extends CountDownTimer {
		int type = 0;

		public TimeCount(long millisInFuture, long countDownInterval, int type) {
			super(millisInFuture, countDownInterval);
			this.type = type;
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			if (type == 1) {
				phoneNumEt.setEnabled(true);
			}
			getCodeBtn.setText(ResUtil.getString("snailcashier_dialog_get_captcha"));
			getCodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			if (type == 1) {
				phoneNumEt.setEnabled(false);
			}
			getCodeBtn.setEnabled(false);
			// Integer division truncates the seconds: 45600 ms left is shown as 45秒.
			getCodeBtn.setText("" + millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Asks for confirmation before dialling phoneNumber; the message is the
	 * snailcashier_dialog_call format string with the number on a new indented line. context must
	 * be an Activity, since it is cast for the permission request.
	 */
	public void call(final Context context, final String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResUtil.getStringId("snailcashier_dialog_tip"));
		builder.setMessage(String.format(ResUtil.getString("snailcashier_dialog_call"), "\r\n\t" + phoneNumber));
		builder.setPositiveButton(ResUtil.getString("snailcashier_dialog_ok"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				permissionRequest = new PermissionRequest((Activity) context);
				// Requests CALL_PHONE with request code 10000; the result arrives through
				// onRequestPermissionsResult, and a denial just skips the call.
				permissionRequest.startRequest(Manifest.permission.CALL_PHONE, 10000, new PermissionRequest.Callback() {
					@Override
					public void onCallback(boolean result) {

						if (result) {
							Intent intent = new Intent();
							// ACTION_CALL dials at once without the dialer screen, which is why
							// the CALL_PHONE grant is needed first.
							intent.setAction("android.intent.action.CALL");
							intent.setData(Uri.parse("tel:" + phoneNumber));
							context.startActivity(intent);
						}
					}
				});
			}
		});
		// The empty handler still makes the cancel button appear; the builder dismisses the dialog
		// on either button.
		builder.setNegativeButton(ResUtil.getString("snailcashier_dialog_cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Makes the dialog centred, full screen width and as tall as its content; the changed
	 * attributes only take effect once written back with setAttributes.
	 */
	public void setDialogWindowAttr(Dialog dlg) {
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		// 去掉Dialog上下左右顶边距，显示内容定义的背景
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 布局参数
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Must be forwarded from the hosting Activity's own permission callback so that a pending call
	 * can proceed.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		permissionRequest.onResponse(requestCode, permissions, grantResults);
	}

	/**
	 * Callbacks of customDialog and qrImgFailDialog, each called after the dialog is dismissed.
	 */
	public static interface ButtonClickListener {
		void onOkBtnClick();

		void onCloseBtnClick();
	}

	/**
	 * Callbacks of both bind dialogs; onGetCodeBtnClick receives the number and the countdown
	 * already started for it, and onCloseBtnClick follows a dismiss.
	 */
	public static interface ButtonClickListener2 {
		void onOKBtnClick(String phoneNum, String captcha);

		void onGetCodeBtnClick(String phoneNum, TimeCount timeCount);

		void onCloseBtnClick();
	}

	/**
	 * Callback of ssoLoginDialog; it gets the live views, so reading their text is the caller's
	 * job.
	 */
	public static interface ButtonClickListener3 {
		void onOKBtnClick(EditText account, EditText password, Button loginBtn);

		void onCloseBtnClick();
	}

}
