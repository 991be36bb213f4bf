/*
 * Each HttpApp tracks its requests in flight in a pending list. request adds a session, runs
 * doRequest on a shared thread pool and posts the result to the main thread. There deliver removes
 * the session and answers it. Because only sessions still pending are answered, cancelling the
 * dialog answers every pending session with CANCEL and drops any later real result. The progress
 * dialog is created once, only for a live Activity. It closes when the last pending request is
 * answered, unless auto-dismiss was turned off for that one result.
 */
package com.cyrorel.net.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HttpSessions off the main thread and hands each HttpResult to the listener on the main
 * thread. Optionally shows a cancellable progress dialog (cancel gives HttpError.CANCEL) and a toast
 * for transport errors.
 */
public class HttpApp {

	/**
	 * Static, so every HttpApp shares one cached pool, which starts threads as needed; concurrent
	 * requests do not wait on each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	private OnHttpResultListener listener;
	private boolean dialogUseful = true;
	private boolean showErrorToast = true;
	private boolean dialogAutoDismiss = true;
	private ProgressDialog dialog;
	/**
	 * Sessions sent but not yet answered; removing a session in deliver decides whether its result
	 * is passed on.
	 */
	private List<HttpSession> pending = new ArrayList<HttpSession>();

	public HttpApp(Context context) {
		this.context = context;
	}

	public void setDialogUseful(boolean dialogUseful) {
		this.dialogUseful = dialogUseful;
	}

	public void setShowErrorToast(boolean showErrorToast) {
		this.showErrorToast = showErrorToast;
	}

	/** With false the dialog stays open after the next result (until dialogDismiss() or a later result). */
	public void setDialogAutoDismiss(boolean dialogAutoDismiss) {
		this.dialogAutoDismiss = dialogAutoDismiss;
	}

	public void setOnHttpResultListener(OnHttpResultListener listener) {
		this.listener = listener;
	}

	public void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void request(final HttpSession httpSession) {
		pending.add(httpSession);
		if (dialogUseful) {
			showDialog();
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; doRequest catches its own failures and returns them as an
				// HttpResult.
				final HttpResult result = httpSession.doRequest();
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(result);
					}
				});
			}
		});
	}

	private void showDialog() {
		// A ProgressDialog needs an Activity window; for another Context, or an Activity that is
		// finishing, the request goes ahead with no dialog.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					// Iterates over a copy because deliver removes each session from pending.
					for (HttpSession session : new ArrayList<HttpSession>(pending)) {
						deliver(new HttpResult(session, HttpResult.HttpError.CANCEL));
					}
				}
			});
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void deliver(HttpResult result) {
		// a session already answered (e.g. cancelled) is not answered again
		if (!pending.remove(result.getHttpSession())) {
			return;
		}
		// setDialogAutoDismiss(false) holds the dialog over one result only
		boolean dismiss = dialogAutoDismiss;
		// Reset at once, so the next result dismisses again unless the caller turns it off again.
		dialogAutoDismiss = true;
		// With several requests in flight, the dialog stays until the last one is answered.
		if (dismiss && pending.isEmpty()) {
			dialogDismiss();
		}
		// Cancelled results give no toast, since errorMessage returns null for CANCEL;
		// RESPONSE_ERROR and ERROR fall to the unknown-error message.
		if (!result.isSuccess() && showErrorToast) {
			String message = errorMessage(result.getHttpError());
			if (message != null) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
		if (listener != null) {
			listener.onHttpResult(result);
		}
	}

	private static String errorMessage(HttpResult.HttpError error) {
		String name;
		switch (error) {
		case CONNECT_FAILED:
			name = "error_http_connect_fail";
			break;
		case CONNECT_TIME_OUT:
			name = "error_http_connect_timeout";
			break;
		case OUT_OF_MEMORY:
			name = "error_http_connect_oom";
			break;
		case CANCEL:
			return null;
		default:
			name = "error_http_connect_unknown";
			break;
		}
		try {
			return ResUtil.getString(name);
		} catch (Exception e) {
			// A missing string resource means no toast rather than a crash.
			return null;
		}
	}
}
