/*
 * Shows push notices in a vertical list under a nav bar whose back button closes the activity.
 * startBindMvp creates the presenter, and initView wraps a NoticeAdapter in a
 * LoadMoreAdapterWrapper whose page requests go to presenter.loadMore, then calls start to fill
 * the list. initView therefore needs iPresenter already set. The fragment also subscribes on the
 * default EventBus to NoticeChangeEvent and reloads the full list from GeTuiManager.
 */
package com.quaratia.WorldWideCard.module.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.event.NoticeChangeEvent;
import com.quaratia.WorldWideCard.getui.GeTuiManager;
import com.quaratia.WorldWideCard.module.notice.adapter.NoticeAdapter;
import com.quaratia.WorldWideCard.module.notice.model.Notice;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFragment extends ContainerBaseFragment implements NoticeContract.View {
    @BindView(R.id.notice_recycler)
    RecyclerView recyclerView;
    private NoticeContract.Presenter iPresenter;
    private LoadMoreAdapterWrapper mAdapter;
    private NoticeAdapter noticeAdapter;

    @Override
    protected void initView(CommonNavBar navigation) {
        navigation.setVisibility(View.VISIBLE);
        // Registration here pairs with unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);
        navigation.setTitle(R.string.notice_title);
        navigation.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
            @Override
            public void onBackViewClicked() {
                mActivity.finish();
            }

            @Override
            public void onRightViewClicked() {

            }
        });

        noticeAdapter = new NoticeAdapter(mActivity);
        // The lambda reads iPresenter each time a page is requested, not when the wrapper is
        // built.
        mAdapter = new LoadMoreAdapterWrapper(noticeAdapter, (Pagination pagination, LoadMoreAdapterWrapper.ILoadCallback iLoadCallback) ->
                iPresenter.loadMore(pagination, iLoadCallback));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        iPresenter.start();
    }

    @Override
    protected void layzloadData() {

    }

    @Override
    public LoadMoreAdapterWrapper getAdapter() {
        return mAdapter;
    }

    @Override
    public void refershData(List<Notice> notices) {
        noticeAdapter.updateData(notices);
        // The notify goes to the wrapper, not to noticeAdapter, and is posted so that it runs on a
        // later main-thread pass rather than during the current callback.
        recyclerView.post(()->mAdapter.notifyDataSetChanged());
    }


    @Override
    protected void startBindMvp() {
        iPresenter = new NoticePresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_notice;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The fragment unregisters before posting, so it never receives its own NoticeChangeEvent;
        // only other subscribers do.
        EventBus.getDefault().post(new NoticeChangeEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeChangeEvent(NoticeChangeEvent event) {
        // The event path always shows the whole stored list, whatever page the wrapper has
        // reached.
        List<Notice> allList = GeTuiManager.getInstance().geTuiAllList();
        noticeAdapter.updateData(allList);
        recyclerView.post(()->mAdapter.notifyDataSetChanged());

    }
}
