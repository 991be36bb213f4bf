/*
 * Feeds notices from GeTuiManager to the view. start shows the whole stored list. loadMore clamps
 * the requested page end to the list size, refreshes the view, and reports through the callback
 * whether more items remain.
 */
package com.quaratia.WorldWideCard.module.notice;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.getui.GeTuiManager;
import com.quaratia.WorldWideCard.module.notice.model.Notice;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class NoticePresenter implements NoticeContract.Presenter {
    private final NoticeContract.View iView;


    public NoticePresenter(@NonNull NoticeContract.View view) {
        // Throws NullPointerException at construction if the view is null.
        iView = Preconditions.checkNotNull(view);
    }


    @Override
    public void start() {
        List<Notice> allList = GeTuiManager.getInstance().geTuiAllList();
        iView.refershData(allList);
    }

    @Override
    public void loadMore(Pagination pagination, LoadMoreAdapterWrapper.ILoadCallback iLoadCallback) {
        int start = pagination.getStart();
        int end = pagination.getEnd();
        List<Notice> allList = GeTuiManager.getInstance().geTuiAllList();
        // Clamping keeps get(i) in bounds: with start 10, end 20 and 15 notices, end becomes 15
        // and the loop reads indices 10 to 14.
        if (end >= allList.size()) {
            end = allList.size();
        }
        List<Notice> tempList = new ArrayList<Notice>();
        for (int i = start; i < end; i++) {
            tempList.add(allList.get(i));
        }
        // The view gets the full list, not only the requested page.
        iView.refershData(allList);
        // onFailure marks that no items remain: with 15 notices and a clamped end of 15 it fires,
        // while with end 10 onSuccess fires instead.
        if (end == allList.size()) {
            iLoadCallback.onFailure();
        } else {
            iLoadCallback.onSuccess();
        }
    }

}
