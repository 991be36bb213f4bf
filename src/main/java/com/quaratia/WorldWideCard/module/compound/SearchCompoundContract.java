/*
 * Empty view and presenter pair for the keyword search screen; it only fixes their types.
 */
package com.quaratia.WorldWideCard.module.compound;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface SearchCompoundContract {
    interface View extends BaseView<Presenter>{
    }

    interface Presenter extends BasePresenter {
    }
}
