/*
 * Declares the contract between the personal page and its presenter: the view exposes navigation,
 * login-state rendering, logout and notice-badge refresh, and the presenter adds a logout action
 * to BasePresenter.
 */
package com.quaratia.WorldWideCard.module.mine;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface MineContract {
    interface View extends BaseView<Presenter> {
        void gotoLogin();

        void showIsLoginedView();

        void showIsNoLoginView();

        void logout();

        void gotoNotice();

        void gotoFeedBack();

        void gotoAboutUs();

        void noticeReShow();
    }

    interface Presenter extends BasePresenter {
        void actionLogout();
    }
}
