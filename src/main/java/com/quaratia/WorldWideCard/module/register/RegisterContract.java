/*
 * Pairs the registration screen with its presenter: the presenter registers, the view gets
 * finishRegist and then asks for login, and finishAutoLogin closes the flow.
 */
package com.quaratia.WorldWideCard.module.register;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface RegisterContract {
    interface View extends BaseView<Presenter>{

        void finishRegist(String phoneNum,String password);
        void finishAutoLogin();

    }

    interface Presenter extends BasePresenter{

        void actionRegister(String phoneNum, String phoneCode, String password);
        void actionLogin(String phoneNum, String password);
    }
}
