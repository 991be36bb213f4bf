/*
 * Pairs the home screen's view and presenter interfaces; the presenter's start drives the view's
 * initTab callback, which builds the screen's list.
 */
package com.quaratia.WorldWideCard.module.home;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface HomeContract {

    interface  View extends BaseView<Presenter>{
        void initTab();
    }

    interface Presenter extends BasePresenter {
       
    }
}
