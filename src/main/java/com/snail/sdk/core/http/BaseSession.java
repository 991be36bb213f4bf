/*
 * Base for one request type. Subclasses supply a label, entry class, query params and URL, which
 * SnailHttpClient reads to send the request. The callbacks from getAsyncHandler log each outcome.
 * A success entry goes to the listener's notifyUIRefresh; on failure, a display message goes to
 * notifyShowError. showProgress tells the client whether to show and hide its progress dialog.
 */
package com.snail.sdk.core.http;

import android.text.TextUtils;

import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.http.handler.SnailAsyncHandler;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.LogUtil;

/**
 * @param <E>
 *            entry
 * 
 *            基类Session，所有业务Session继承此类。接口统一提交和接收
 * 
 * 
 */

public abstract class BaseSession<E extends BaseEntry> {

	private static String TAG = "SNAILSDK_BaseSession";

	private OnFinishListener<E> finishListener;
	protected SnailAsyncHandler<E> handler;
	protected SnailParams params;

	protected boolean showProgress = true;
	protected String defaultMessage = "获取数据失败.请检查网络";

	public BaseSession(OnFinishListener<E> finishListener) {

		this.finishListener = finishListener;
	}

	/**
	 * 
	 * 执行得到的回调 如过继承重写的XxxHandler就自己覆盖吧
	 * 
	 * @return
	 */
	public SnailAsyncHandler<E> getAsyncHandler() {

		final OnFinishListener<E> call = finishListener;
		// A new handler is built on every call. The client calls this several times per request,
		// and this works because the handler keeps no state of its own.
		return new SnailAsyncHandler<E>() {

			@Override
			public void onSuccess(int statusCode, E entry, String result) {

				// 可能没有对象 也可能没有消息
				printLog(true, getLable(), entry, result, null);
				if (call != null) {
					call.notifyUIRefresh(entry);
				}
			}

			@Override
			public void onFailure(int statusCode, E entry, String result, String error) {

				// The message passed on is the entry's message if non-empty, else defaultMessage.
				String message = printLog(false, getLable(), entry, result, error);
				if (call != null) {
					call.notifyShowError(message);
				}
			}
		};
	}

	public boolean isShowProgress() {

		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {

		this.showProgress = showProgress;
	}

	/**
	 * 打印日志并返回消息
	 * 
	 * @param form
	 *            哪里请求的
	 * @param entry
	 *            返回的实体有可能是Null
	 * @param result
	 *            文本text
	 * @param error
	 *            错误内容
	 */
	private String printLog(boolean isOk, String form, BaseEntry entry, String result, String error) {

		String _message;// 需要显示消息
		// Example: a null entry, or an entry with an empty message, falls back to "获取数据失败.请检查网络".
		if (entry == null || TextUtils.isEmpty(entry.getMessage())) {
			_message = defaultMessage;
		} else {
			_message = entry.getMessage();
		}
		if (TextUtils.isEmpty(error)) {// 未知
			error = "--";
		}
		if (isOk) {
			// Only the log changes: on success the returned message is not used by the handler.
			if (defaultMessage.equals(_message)) {
				_message = "获取数据成功.";
			}
			LogUtil.i(TAG, String.format("【%s】返回结果 — message:{%s} - result:{%s} - error:{%s}", form, _message, result, error));
		} else {
			LogUtil.e(TAG, String.format("【%s】返回结果 — message:{%s} - result:{%s} - error:{%s}", form, _message, result, error));
		}
		return _message;
	}

	/**
	 * 
	 * session标签
	 * 
	 * @return
	 */
	public abstract String getLable();

	/**
	 * 使用的具体实体
	 * 
	 * @return
	 */
	public abstract Class<E> getCurrentClass();

	/**
	 * 用与url拼装请求参数
	 * 
	 * @return
	 */
	public abstract SnailParams buildParams();

	/**
	 * 请求的url
	 * 
	 * @return
	 */
	public abstract String getRequestUrl();
}
