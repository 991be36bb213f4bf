/*
 * Defines the phone-verification exchange. The view forwards a number for a code request, or a
 * number and code to continue. In return, it shows the countdown, shows the get-code button again,
 * or moves to the next screen.
 */
package com.quaratia.WorldWideCard.module.verfiyphone;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface VerfiyPhoneContract {
    interface Presenter extends BasePresenter{
        void actionGetRegistCode(String phoneNum);
        void actionGetForgetPwdCode(String phoneNum);
        void actionNext(String phoneNum,String code);
    }
    interface View extends BaseView<Presenter>{
        void showTimestr();
        void showGetCodeBtn();
        void gotoNext(String phoneNum,String code);
    }
}
