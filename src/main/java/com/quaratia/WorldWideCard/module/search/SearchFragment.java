/*
 * Shows a search box with a grid of hot keywords fetched from BDHttpApi, and switches to a paged
 * result list once a keyword is submitted. Submitting from the keyboard's search action or tapping
 * a hot keyword sets the keyword field and calls setupAdapter. setupAdapter builds a fresh result
 * adapter wrapped in LoadMoreAdapterWrapper, whose page requests go to the presenter. Results come
 * back through refershData and are appended to the current result adapter. Clearing the text hides
 * the list and shows the hot keywords again.
 */
package com.quaratia.WorldWideCard.module.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.L;
import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.info.adapter.InfoHotListAdapter;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.module.search.adapter.hotkeyAdapter;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.ui.RecyclerViewDivider;
import com.quaratia.WorldWideCard.ui.RecyclerViewGridDivider;

import java.util.List;

public class SearchFragment extends MainBaseFragment implements SearchContract.View {

    @BindView(R.id.search_keyword)
    EditText searchEt;
    @BindView(R.id.search_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.search_hotkeyrecycler)
    RecyclerView hotrecyclerView;


    @BindView(R.id.layouthotTitle)
    LinearLayout layoutHotTitle;

    @BindView(R.id.layoutHotkey)
    LinearLayout layoutHotkey;
    @BindView(R.id.search_img_clear)
    ImageView clear;

    @BindView(R.id.search_txt_cancle)
    TextView calcle;


    private InfoHotListAdapter postAdapter;

    private SearchContract.Presenter iPresenter;

    private LoadMoreAdapterWrapper mAdapter;

    private hotkeyAdapter hotAdapter;

    //搜索关键字
    private String keyword;

    @Override
    protected void initView(CommonNavBar navigation) {
        // Only the search IME action is consumed; other actions return false so the default
        // handling still applies.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //hide key board
                InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding the keyboard uses the window token of the activity's currently focused
                // view.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // The keyword is stored in a field, and the page loader reads that field each time
                // it runs.
                keyword = searchEt.getText().toString();
                setupAdapter();
                handled = true;
            }
            return handled;
        });

        searchEt.requestFocus();

        // Together with requestFocus above, this asks the window to keep the soft keyboard shown
        // when the screen opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        calcle.setOnClickListener(v -> mActivity.onBackPressed());

        // Clearing the text fires afterTextChanged, which switches back to the hot keyword view.
        clear.setOnClickListener(v -> {
            searchEt.setText("");
        });
        editTextChangedListener(searchEt);

        // The shared navigation bar is hidden; this screen goes back through its own cancel text.
        navigation.setVisibility(View.GONE);
        // Hot keywords load asynchronously; the grid is built only when the request succeeds.
        initHotDate();

    }

    /**
     * Builds the hot keyword grid five columns wide from the fetched strings and makes a tap run a
     * search for that word.
     */
    private void initHot(List<String> data) {

        hotAdapter = new hotkeyAdapter(mActivity, this);
        hotrecyclerView.setAdapter(hotAdapter);
        hotrecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        hotAdapter.appendData(data);
        // The change notification runs later on the UI thread, after the current call returns.
        hotrecyclerView.post(() -> {
            hotAdapter.notifyDataSetChanged();
        });
        hotrecyclerView.addItemDecoration(new RecyclerViewGridDivider(getContext()));


        hotAdapter.setOnNoticeClickListener(new hotkeyAdapter.OnNoticeClickListener() {
            @Override
            public void onClick(String item) {

                // Setting the text also fires the watcher, which shows the clear icon for a
                // non-empty word.
                searchEt.setText(item);

                InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                keyword = searchEt.getText().toString();
                setupAdapter();

            }
        });
    }


    private void initHotDate() {

        L.d("log  hot key====");
        // On result codes and failures only the base observer handling runs, and initHot is not
        // called, so no grid is built.
        BDHttpApi.getHotKeys(new RetrofitResultObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                initHot(data);
                L.d("log  hot key ok");
            }

            @Override
            protected void onResultCode(int resultCode, Result result) {
                super.onResultCode(resultCode, result);
            }

            @Override
            public void onFailure(RetrofitResultObserver.RetrofitResultException e) {
                super.onFailure(e);
            }
        });


    }

    @Override
    protected void layzloadData() {

    }

    @Override
    public LoadMoreAdapterWrapper getAdapter() {
        return mAdapter;
    }


    /**
     * Each search replaces both the inner adapter and the wrapper, so results from an earlier
     * keyword are not kept.
     */
    private void setupAdapter() {

        postAdapter = new InfoHotListAdapter(mActivity);
        // The wrapper calls this lambda for each page, and it reads the keyword field at call
        // time.
        mAdapter = new LoadMoreAdapterWrapper(postAdapter, (pagination, callback) ->
                iPresenter.loadMore(keyword,pagination,callback));

        // The divider is added only the first time a result adapter is attached, so repeated
        // searches do not stack dividers.
        boolean firstSetup = recyclerView.getAdapter() == null;
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        if (firstSetup) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(getContext()));
        }

        // Hides the hot keyword title and grid and shows the result list.
        layoutHotTitle.setVisibility(View.GONE);
        layoutHotkey.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void refershData(List<HomeActive> list) {

        // Results that arrive before any search has set up the adapter are ignored.
        if(postAdapter!=null) {
            // Pages are appended to the inner adapter, while the notification goes to the wrapper
            // that the RecyclerView holds.
            postAdapter.appendData(list);
            recyclerView.post(() -> {
                mAdapter.notifyDataSetChanged();
            });
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    protected void startBindMvp() {
        iPresenter = new SearchPresenter(this);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.fragment_search;
    }


    public void editTextChangedListener(EditText et) {

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check ties this watcher to searchEt. An empty box shows the hot keywords and
                // hides the results and the clear icon; any text shows the clear icon.
                if (et.equals(searchEt)) {
                    String search = searchEt.getText().toString();
                    if (TextUtils.isEmpty(search)) {
                        clear.setVisibility(View.GONE);
                        layoutHotTitle.setVisibility(View.VISIBLE);
                        layoutHotkey.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
