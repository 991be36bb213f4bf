/*
 * Defines the view and presenter roles for resetting a password: the view triggers actionResetPwd
 * with phone, SMS code and password, and completion is reported back through finishRest.
 */
package com.quaratia.WorldWideCard.module.resetpwd;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface ResetPwdContract {

    interface View extends BaseView<Presenter> {

        void finishRest();
    }

    interface Presenter extends BasePresenter {

        void actionResetPwd(String phoneNum, String phoneSMSCode, String password);
    }
}
