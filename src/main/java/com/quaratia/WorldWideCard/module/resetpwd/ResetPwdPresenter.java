/*
 * Sends the reset request through BDHttpApi and drives the view around it. actionResetPwd shows a
 * progress dialog, and each of the three callbacks dismisses it. On success, auto-login is turned
 * off before the view's finishRest runs.
 */
package com.quaratia.WorldWideCard.module.resetpwd;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.resetpwd.vo.ResetpwdVo;
import com.quaratia.WorldWideCard.user.UserManager;
import com.google.common.base.Preconditions;

public class ResetPwdPresenter implements ResetPwdContract.Presenter {

    private final ResetPwdContract.View iView;

    /**
     * The view is required; a null view fails at construction through Preconditions.checkNotNull.
     */
    public ResetPwdPresenter(@NonNull ResetPwdContract.View view) {
        this.iView = Preconditions.checkNotNull(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void actionResetPwd(String phoneNum, String phoneSMSCode, String password) {
        iView.showProgressDialog();
        BDHttpApi.resetPwd(phoneNum, phoneSMSCode, password, new RetrofitResultObserver<ResetpwdVo>() {
            @Override
            public void onSuccess(ResetpwdVo data) {
                // Auto-login is switched off before the dialog is dismissed and the view closes
                // the screen.
                UserManager.setAutoLogin(false);
                iView.dismissProgressDialog();
                iView.finishRest();
            }

            @Override
            protected void onResultCode(int resultCode, Result result) {
                // The base handling runs first, then the dialog is dismissed, so it is not left
                // open when this path is taken.
                super.onResultCode(resultCode, result);
                iView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultObserver.RetrofitResultException e) {
                // As with result codes, the base failure handling runs before the dialog is
                // closed.
                super.onFailure(e);
                iView.dismissProgressDialog();
            }
        });
    }
}
