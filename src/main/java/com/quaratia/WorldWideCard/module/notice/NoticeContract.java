/*
 * Pairs the notice list view with its presenter. The presenter pages notices through loadMore and
 * pushes lists to the view via refershData, while the view exposes its load-more adapter.
 */
package com.quaratia.WorldWideCard.module.notice;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;
import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.module.notice.model.Notice;

import java.util.List;

public interface NoticeContract {
    interface View extends BaseView<Presenter> {
        LoadMoreAdapterWrapper getAdapter();
        /**
         * Replaces the notices the list shows with the given list.
         */
        void refershData(List<Notice>notices);
    }

    interface Presenter extends BasePresenter {
        void loadMore(Pagination pagination, LoadMoreAdapterWrapper.ILoadCallback iLoadCallback);
    }
}
