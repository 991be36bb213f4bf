/*
 * Pairs the login screen's callbacks for success and navigation with a presenter that receives the
 * account and password.
 */
package com.quaratia.WorldWideCard.module.login;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void loginOk();

        void gotoForgetPwd();

        void gotoRegister();

    }

    interface Presenter extends BasePresenter {

        void actionLogin(String account, String pwd);

    }

}
