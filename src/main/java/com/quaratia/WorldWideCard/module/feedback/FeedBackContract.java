/*
 * Pairs the feedback screen with its presenter: the presenter submits text through actionFeedBack
 * and calls feedBackOk on the view on success.
 */
package com.quaratia.WorldWideCard.module.feedback;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface FeedBackContract {

    interface View extends BaseView<FeedBackContract.Presenter> {
        void feedBackOk();
    }

    interface Presenter extends BasePresenter {
        void actionFeedBack(String feedback);
    }

}
