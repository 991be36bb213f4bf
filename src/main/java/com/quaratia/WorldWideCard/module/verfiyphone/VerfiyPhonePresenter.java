/*
 * Sends register or password-reset SMS code requests for the view, and moves on directly when the
 * user continues. Each request shows a progress dialog first and closes it on success, on a
 * non-success result code or on failure. Only success starts the view's countdown. actionNext
 * makes no server call and simply forwards the number and code.
 */
package com.quaratia.WorldWideCard.module.verfiyphone;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.verfiyphone.vo.SmsCodeVo;
import com.google.common.base.Preconditions;

public class VerfiyPhonePresenter implements VerfiyPhoneContract.Presenter {
    private final VerfiyPhoneContract.View iView;

    public VerfiyPhonePresenter(@NonNull VerfiyPhoneContract.View view) {

        iView = Preconditions.checkNotNull(view);
    }
    @Override
    public void start() {

    }

    @Override
    public void actionGetRegistCode(String phoneNum) {
        iView.showProgressDialog();
        BDHttpApi.registCode(phoneNum , new RetrofitResultObserver<SmsCodeVo>() {
            @Override
            public void onSuccess(SmsCodeVo data) {
                iView.dismissProgressDialog();
                // The countdown starts only after the server accepts the request, so a rejected
                // number leaves the get-code button visible and usable.
                iView.showTimestr();
            }

            // Runs the base handling before closing the dialog, and does not start the countdown.
            protected void onResultCode(int resultCode, Result result) {
                super.onResultCode(resultCode, result);
                iView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                iView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void actionGetForgetPwdCode(String phoneNum) {
        iView.showProgressDialog();
        // Same flow as actionGetRegistCode, differing only in the endpoint called.
        BDHttpApi.resetPwdCode(phoneNum , new RetrofitResultObserver<SmsCodeVo>() {
            @Override
            public void onSuccess(SmsCodeVo data) {
                iView.dismissProgressDialog();
                iView.showTimestr();
            }

            protected void onResultCode(int resultCode, Result result) {
                super.onResultCode(resultCode, result);
                iView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                iView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void actionNext(String phoneNum, String code) {
        iView.gotoNext(phoneNum,code);
    }


}
