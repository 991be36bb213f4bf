/*
 * Login presenter bound to a non-null view. actionLogin only shows that view's progress dialog.
 */
package com.quaratia.WorldWideCard.module.login;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View iLoginView;

    public LoginPresenter(@NonNull LoginContract.View view) {
        // checkNotNull throws on null, so every presenter has a view.
        this.iLoginView = Preconditions.checkNotNull(view);
    }


    @Override
    public void actionLogin(String account, String password) {
        iLoginView.showProgressDialog();
    }


    @Override
    public void start() {

    }
}
