package com.quaratia.WorldWideCard.http;

import android.text.TextUtils;

import com.quaratia.WorldWideCard.util.CommonUtil;

/**
 * Like RetrofitNativeResultObserver, but onSuccess gets the envelope's data, not the envelope.
 */
public abstract class RetrofitResultObserver<T> extends RetrofitNativeResultObserver<T> {

    @Override
    public void onNext(Result<T> t) {
        if (t != null) {
            if (TextUtils.equals("0", t.code)) {
                try {
                    onSuccess(t.value);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(new RetrofitResultException(CommonUtil.toInt(t.code), t.msg, e));
                }
            } else
                onResultCode(CommonUtil.toInt(t.code), t);
        }
    }
}
