/*
 * Shows the home screen as a vertical RecyclerView of Homedata entries, with pull-to-refresh and a
 * search icon. Control runs from startBindMvp, which creates the presenter, to layzloadData, which
 * starts it; the presenter calls back initTab, which attaches a fresh adapter and calls
 * initHomeData. initHomeData fetches the list through BDHttpApi, sorts it and hands it to the
 * adapter. A progress dialog covers each request and is closed on the success, result-code and
 * failure paths alike.
 */
package com.quaratia.WorldWideCard.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.home.adapter.HomepagerRecycleAdapter;
import com.quaratia.WorldWideCard.module.info.model.Homedata;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

import java.util.Collections;
import java.util.List;

public class HomeFragment extends MainBaseFragment implements HomeContract.View ,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.post_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.home_viewPager)
    RecyclerView viewPager;
    @BindView(R.id.home_search_icon)
    ImageView search;

    private HomepagerRecycleAdapter homepagerRecycleAdapter;
    private LayoutInflater inflater;
    /**
     * Set only in startBindMvp, so layzloadData depends on that method having run first or it
     * dereferences null.
     */
    private HomeContract.Presenter iPresenter;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(CommonNavBar mNavBar) {

        // Tapping the search icon opens the search fragment inside the container activity.
        search.setOnClickListener(view -> ContainerActivityWithNavbar.startSearchFragment(mActivity));

        swiperefreshlayout.setOnRefreshListener(this);

    }

    @Override
    protected void layzloadData() {
        // start leads back into initTab, so the adapter is created only once lazy loading fires.
        iPresenter.start();
    }


    @Override
    protected void startBindMvp() {
        iPresenter=new HomePresenter(this);
    }

    @Override
    public void initTab() {
        inflater = LayoutInflater.from(mActivityNav);
        homepagerRecycleAdapter=new HomepagerRecycleAdapter(mActivityNav);
        viewPager.setAdapter(homepagerRecycleAdapter);
        // A LinearLayoutManager with no orientation argument lays items out as a single vertical
        // list.
        viewPager.setLayoutManager(new LinearLayoutManager(getActivity()));
        initHomeData();
    }

    private void initHomeData() {
        // Shown before the request; each of the three callbacks below dismisses it, so no outcome
        // leaves it open.
        showProgressDialog();
        BDHttpApi.getInfoAllList(new RetrofitResultObserver<List<Homedata>>(){
            @Override
            public void onSuccess(List<Homedata> data) {
                // Sorts the returned list in place by Homedata's natural ordering before the
                // adapter sees it.
                Collections.sort(data);
                homepagerRecycleAdapter.setDataSet(data);
                homepagerRecycleAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }


            @Override
            protected void onResultCode(int resultCode, Result result) {
                // A non-success result code is handled by the base observer first; the dialog is
                // then closed.
                super.onResultCode(resultCode, result);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before the view exists are ignored.
        if(!isCreated){
            return;
        }
        if (isVisibleToUser) {
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress dialog shown by initHomeData signals
        // the reload instead.
        swiperefreshlayout.setRefreshing(false);
        initHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTabLayout!=null){
        }
    }


    @Override
    public void snailFragmentBackPressed() {
        // Back on this screen finishes the whole host activity.
        mActivity.finish();
    }
}
