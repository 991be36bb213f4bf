/*
 * Sends feedback text with the current user's ID and account through BDHttpApi and shows a
 * progress dialog while the request runs. Each of the three outcomes (success, a non-success
 * result code, failure) dismisses the dialog. Only success calls feedBackOk on the view.
 */
package com.quaratia.WorldWideCard.module.feedback;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.feedback.vo.FeedBackVo;
import com.quaratia.WorldWideCard.user.BlackDUserInfo;
import com.quaratia.WorldWideCard.user.UserManager;
import com.google.common.base.Preconditions;

public class FeedBackPresenter implements FeedBackContract.Presenter {

    private final FeedBackContract.View iFeedbackView;

    public FeedBackPresenter(@NonNull FeedBackContract.View feedbackView) {
        // Throws a NullPointerException at construction if no view is given.
        this.iFeedbackView = Preconditions.checkNotNull(feedbackView);
    }

    @Override
    public void start() {
    }

    @Override
    public void actionFeedBack(String feedback) {
        // userInfo must be non-null, since its fields are read directly below.
        BlackDUserInfo userInfo = UserManager.getInstance().getBDUserInfo();
        iFeedbackView.showProgressDialog();
        BDHttpApi.feedBack(feedback, userInfo.userId, userInfo.userAccount, new RetrofitResultObserver<FeedBackVo>() {
            @Override
            public void onSuccess(FeedBackVo orderBean) {
                iFeedbackView.dismissProgressDialog();
                iFeedbackView.feedBackOk();
            }

            @Override
            protected void onResultCode(int code, Result result) {
                // The superclass handling runs first, then the dialog is closed. feedBackOk is not
                // called, so the screen stays open.
                super.onResultCode(code, result);
                iFeedbackView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                // Same pattern as above: base failure handling runs, then the dialog is dismissed.
                super.onFailure(e);
                iFeedbackView.dismissProgressDialog();
            }
        });
    }
}
