/*
 * Sends a session's request using a fresh AsyncHttpClient per call, with a 15-second timeout, by
 * GET or POST, and routes the outcome to the session's handler. Both methods build the params once
 * and skip silently when the handler, params or URL is missing. onStart shows the progress dialog,
 * and it is hidden before the handler is called when showProgress is set. Each response body is
 * parsed into a new instance of the session's entry class.
 */
package com.snail.sdk.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Http 请求Get Post 实现类
 * 
 * 
 */
public class SnailHttpClient {

	public <E extends BaseEntry> void get(final Context context, final BaseSession<E> session) {

		SnailParams params = session.buildParams();
		LogUtil.i("SnailHttpClient", String.format("请求地址:%s 请求参数:%s", session.getRequestUrl(), String.valueOf(params)));

		// Returns with no callback at all, so the listener is never told the request was skipped.
		if (session.getAsyncHandler() == null || params == null || TextUtils.isEmpty(session.getRequestUrl())) {
			return;
		}

		try {
			AsyncHttpClient snailHttpClient = new AsyncHttpClient();
			// Timeout in milliseconds: 15 * 1000 = 15000.
			snailHttpClient.setTimeout(15 * 1000);
			snailHttpClient.get(session.getRequestUrl(), params, responseHandler(context, session.getCurrentClass(), session));
		} catch (Exception e) {
			if (session.isShowProgress()) {
				AlertUtil.hideProgress();
			}
			// Exceptions thrown while starting the request are reported with status -1 and a null
			// entry.
			session.getAsyncHandler().onFailure(-1, null, "请求网络出错", e.getMessage());
		}
	}

	public <E extends BaseEntry> void post(final Context context, final BaseSession<E> session) {

		SnailParams params = session.buildParams();
		LogUtil.i("SnailHttpClient", String.format("请求地址:%s 请求参数:%s", session.getRequestUrl(), String.valueOf(params)));

		if (session.getAsyncHandler() == null || params == null || TextUtils.isEmpty(session.getRequestUrl())) {
			return;
		}

		try {
			AsyncHttpClient snailHttpClient = new AsyncHttpClient();
			snailHttpClient.setTimeout(15 * 1000);
			snailHttpClient.post(session.getRequestUrl(), params, responseHandler(context, session.getCurrentClass(), session));
		} catch (Exception e) {
			if (session.isShowProgress()) {
				AlertUtil.hideProgress();
			}
			session.getAsyncHandler().onFailure(-1, null, "请求网络出错", e.getMessage());
		}
	}

	/**
	 * entryClass needs an accessible no-argument constructor for newInstance. Otherwise the
	 * exception falls into the generic catch, which reports the error "未知".
	 */
	private <E extends BaseEntry> AsyncHttpResponseHandler responseHandler(final Context context, final Class<E> entryClass, final BaseSession<E> session) {

		return new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {// 开始进行数据请求

						super.onStart();
						if (session.isShowProgress()) {
							AlertUtil.showProgress(context, "正在请求数据....");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {// 请求成功处理 以及数据的二次初步解析

						E entry = null;
						try {
							if (responseBody == null) {
								throw new JSONException("没有返回数据,请检查网络.");
							}
							entry = entryClass.newInstance();
							if (entry == null) {
								throw new Exception("实例对象出错");
							}
							// With "-1" preset, a body that has none of the code keys leaves isOk
							// false.
							entry.setCode("-1");// 为了避免空格式出现 初始化为-1处理
							entry.parseEntry(responseBody, headers);

							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							// Any body that parses goes to onSuccess, even when its code is still
							// "-1".
							session.getAsyncHandler().onSuccess(statusCode, entry, entry.getResult());

						} catch (JSONException e) {
							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							// entry is null when the body was null; otherwise it may be partly
							// filled by parseEntry.
							session.getAsyncHandler().onFailure(statusCode, entry, e.getMessage(), "解析返回数据失败");
						} catch (Exception e) {
							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							session.getAsyncHandler().onFailure(statusCode, entry, e.getMessage(), "未知");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						/**
						 * 错误统一在这里处理 包括http返回错误代码的错误 http返回成功但服务器结果错误 网络的，服务器的异常。。。。
						 */
						E entry = null;
						try {
							if (responseBody == null) {
								throw new JSONException("没有返回数据,请检查网络.");
							}
							entry = entryClass.newInstance();
							if (entry == null) {
								throw new Exception("实例对象出错");
							}
							entry.setCode("-1");// 代码赋值
							// Example: status 500 gives "服务器返回-500". It survives only when the
							// body has no ResponseCodeTypes key, because a matching key always
							// resets message.
							entry.setMessage(String.format("服务器返回-%s", String.valueOf(statusCode)));
							entry.parseEntry(responseBody, headers);// 二次解析初步检查
							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							// The transport error's text is reported, or "未知" when no Throwable
							// was given.
							session.getAsyncHandler().onFailure(statusCode, entry, entry.getResult(), error != null ? error.getMessage() : "未知");

						} catch (JSONException e) {
							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							session.getAsyncHandler().onFailure(statusCode, entry, e.getMessage(), error.getMessage());
						} catch (Exception e) {
							if (session.isShowProgress()) {
								AlertUtil.hideProgress();
							}
							// Covers failures such as entry instantiation; entry stays null in
							// that case.
							session.getAsyncHandler().onFailure(statusCode, entry, e.getMessage(), error != null ? error.getMessage() : "未知");
						}

					}
				};
	}
}
