/*
 * Pairs the screen that shows label tabs over a web page with the presenter that loads the label
 * list, which then drives both View methods.
 */
package com.quaratia.WorldWideCard.module.compound;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;
import com.quaratia.WorldWideCard.module.compound.vo.CompoundLabel;

import java.util.List;

public interface CompoundContract {

    interface View extends BaseView<Presenter>{

        void initWebView();

        void initTab(List<CompoundLabel> list);
    }

    interface Presenter extends BasePresenter {

        void getTabAllList();
    }
}
