/*
 * Runs registration through BDHttpApi.regist and keeps a progress dialog up for the request. The
 * dialog is dismissed in the success, result-code and failure callbacks. On success the same phone
 * number and plain password go back to the view's finishRegist, which calls actionLogin with a
 * hashed password. Login hands the credentials to UserManager.initLoginUser, dismisses the dialog
 * and calls finishAutoLogin. start does nothing.
 */
package com.quaratia.WorldWideCard.module.register;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.register.vo.RegisterVo;
import com.quaratia.WorldWideCard.user.UserManager;
import com.google.common.base.Preconditions;

public class RegisterPresenter implements RegisterContract.Presenter {

    private final RegisterContract.View iView;

    public RegisterPresenter(@NonNull RegisterContract.View view) {
        // A null view fails here at construction, rather than later inside a network callback.
        iView = Preconditions.checkNotNull(view);
    }

    @Override
    public void actionRegister(String phoneNum, String phoneCode, String password) {

        iView.showProgressDialog();

        BDHttpApi.regist(phoneNum,phoneCode,password, new RetrofitResultObserver<RegisterVo>() {
            @Override
            public void onSuccess(RegisterVo data) {
                iView.dismissProgressDialog();
                // The plain password goes back to the view, which hashes it before calling
                // actionLogin.
                iView.finishRegist(phoneNum,password);
            }

            @Override
            protected void onResultCode(int resultCode, Result result) {
                // The observer's default handling of the result code runs before the dialog is
                // dismissed.
                super.onResultCode(resultCode, result);
                iView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultObserver.RetrofitResultException e) {
                super.onFailure(e);
                iView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void actionLogin(String phoneNum, String password) {

        iView.showProgressDialog();
        // The password here is already the MD5 value passed in by the view's finishRegist.
        UserManager.initLoginUser(phoneNum, password);
        iView.dismissProgressDialog();
        // Called right after initLoginUser returns, with no success check in this method.
        iView.finishAutoLogin();
    }

    @Override
    public void start() {

    }
}
