/*
 * Defines the view and presenter roles for keyword search with paged results. The view exposes its
 * load-more adapter and receives result lists through refershData. The presenter loads a page for
 * a keyword and reports back through the adapter's callback.
 */
package com.quaratia.WorldWideCard.module.search;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;
import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;

import java.util.List;

public interface SearchContract {


    interface View extends BaseView<SearchContract.Presenter> {


        public LoadMoreAdapterWrapper getAdapter();

        void refershData(List<HomeActive> list);

    }

    interface Presenter extends BasePresenter {

        /**
         * Loads one page for the keyword at the given pagination and reports through loadCallback.
         */
        void loadMore(String keyword,Pagination pagination, LoadMoreAdapterWrapper.ILoadCallback loadCallback);

    }


}
