/*
 * RxJava observer for Result envelopes that turns each outcome into a callback a subclass
 * implements or overrides. onNext sends a "0" code to onSuccess and any other code, including
 * null, to onResultCode. onError sorts the Throwable into HTTP, network, parsing or unknown cases,
 * wraps it in RetrofitResultException with a matching code, and passes it to onFailure. An
 * optional Context is held only weakly and read back through getContext.
 */
package com.quaratia.WorldWideCard.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.util.CommonUtil;
import com.quaratia.WorldWideCard.util.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UnknownFormatConversionException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RetrofitNativeResultObserver<T> implements Observer<Result<T>> {

    public static final String TAG = "RetrofitResult";

    /**
     * Weak, so a pending request does not keep the Context from being collected; it stays null
     * with the no-arg constructor.
     */
    private WeakReference<Context> contextRef;

    public RetrofitNativeResultObserver() {

    }

    public RetrofitNativeResultObserver(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext(){
        // Returns null both when no Context was given and when the referenced one has been
        // collected, so callers must check.
        return contextRef != null ? contextRef.get() : null;
    }

    /**
     * The Disposable is not stored, so this observer holds no handle for cancelling the request.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Branches are tested in order and the first match wins. For example, a 404 response keeps
     * code 404. An IOException becomes code 0 and shows a no-network toast. Gson, org.json and
     * format-conversion exceptions become PARSE_ERROR (1001), and anything else goes to
     * returnUnKnow.
     */
    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;
            RetrofitResultException resultException = new RetrofitResultException(httpError.code(),"non-200 HTTP ERROR",httpError);
            onFailure(resultException);
        } else if(e instanceof IOException){
            RetrofitResultException resultException = new RetrofitResultException(0,"NETWORK ERROR",e);
            ToastUtils.showShort(R.string.no_network);
            onFailure(resultException);
        } else if(e instanceof UnknownFormatConversionException || e instanceof JsonIOException || e instanceof JSONException || e instanceof JsonParseException || e instanceof JsonSyntaxException){
            RetrofitResultException resultException = new RetrofitResultException(RetrofitResultException.PARSE_ERROR,"PARSE ERROR",e);
            onFailure(resultException);
        }else {
            returnUnKnow(e);
        }
    }

    /**
     * 返回未知的错误状态码
     * @param e
     */
    private void returnUnKnow(final Throwable e) {
        // Uses code UNKNOWN (1000) and shows a generic toast before calling onFailure.
        RetrofitResultException resultException = new RetrofitResultException(RetrofitResultException.UNKNOWN,"UNKNOWN ERROR",e);
        ToastUtils.showShort("未知错误");
        onFailure(resultException);
    }


    @Override
    public void onNext(Result<T> t) {
        // A null envelope is ignored: none of the callbacks runs.
        if(t != null) {
            // "00", " 0" or a null code all fail this test and go to onResultCode.
            if (TextUtils.equals("0", t.code)) {
                try {
                    // the whole result object is handed to onSuccess
                    onSuccess((T) t);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception thrown in onSuccess goes back through onError. A
                    // RetrofitResultException matches none of the earlier branches there, so it
                    // reaches returnUnKnow, and the server code built here is replaced by UNKNOWN.
                    onError(new RetrofitResultException(CommonUtil.toInt(t.code), t.msg, e));
                }
            } else
                onResultCode(CommonUtil.toInt(t.code), t);
        }
    }

    /**
     * 在返回结果异常的时候回调。可以在这里对异常直接进行处理。
     * @param code
     */
    protected void onResultCode(int code, Result result) {
        // By default this only toasts a non-empty server message; override it to react to
        // particular codes.
        if(!TextUtils.isEmpty(result.msg))
            ToastUtils.showLong(result.msg);
    }

    /**
     * 在处理异常过程中发生异常的处理。
     * @param e
     */
    public void onFailure(RetrofitResultException e) {
        // Every onError branch ends here, and the default only logs, so override it to update the
        // UI on failure.
        e.printStackTrace();
        Log.e(TAG, "onError: " + e.toString());
    }

    public abstract void onSuccess(T t);


    /**
     * Pairs a numeric code with the message: an HTTP status, 0 for network errors, UNKNOWN or
     * PARSE_ERROR.
     */
    public static class RetrofitResultException extends RuntimeException {

        public static final int UNKNOWN = 1000;//未知错误
        public static final int PARSE_ERROR = 1001;//解析错误

        public int code;
        public String msg;

        public RetrofitResultException(int code, String message) {
            super(message);
            this.code = code;
            this.msg = message;
        }


        public RetrofitResultException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
            this.msg = message;
        }

        @Override
        public String toString() {
            // With code 1001 and message PARSE ERROR this gives "http code = 1001", then " cause =
            // PARSE ERROR", then the standard exception text, each on its own line.
            return "http code = " + code + "\n cause = " + msg + "\n" + super.toString();
        }
    }

}
