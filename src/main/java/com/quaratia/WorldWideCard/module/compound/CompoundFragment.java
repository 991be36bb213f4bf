/*
 * Shows a row of label tabs above a web page whose address carries the chosen label ids. The
 * fragment makes a CompoundPresenter when bound, and initView asks it for the label list. The
 * presenter then calls initTab and initWebView with the result. initTab stores the level-1 id in
 * labelId and turns level-2 labels into tabs. Picking a tab stores its id in labelChildId and
 * rebuilds the page once one exists. A tap on the search bar starts the search screen through
 * ContainerActivityWithNavbar.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.module.compound.vo.CompoundLabel;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;
import com.quaratia.WorldWideCard.module.webview.hybrid.BDWebViewFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.ui.CustomTabLayout;

import java.util.List;
import java.util.Locale;

public class CompoundFragment extends MainBaseFragment implements CompoundContract.View{
    /**
     * Set by startBindMvp; initView needs it set first because it calls getTabAllList straight
     * away.
     */
    private CompoundContract.Presenter iPresenter;
    @BindView(R.id.compound_tab_title)
    CustomTabLayout childTabLayout;
    @BindView(R.id.compound_search_layout)
    View view;

    private FragmentManager fragmentManager;
    private BDWebViewFragment webViewFragment;
    /**
     * Placeholders in order are labelId, labelChildId, page and size. labelId is the level-1
     * label, labelChildId the selected tab's label.
     */
    private String url = "http://compound.example/html/formulaSearch.html?labelId=%d,%d&page=%d&size=%d";
    /**
     * page and size fill the last two URL slots and are only read here, so every page asks for
     * page 1 with 10 items.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Both stay 0 until initTab runs; if the list has no level-1 label, labelId remains 0, and
     * with several the last one wins.
     */
    private int labelId;
    private int labelChildId;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_compound;
    }

    @Override
    protected void initView(final CommonNavBar navBar) {
        mTabLayout.setVisibility(View.VISIBLE);
        iPresenter.getTabAllList();
        navBar.setVisibility(View.VISIBLE);
        navBar.setTitle(R.string.compound_title);
        navBar.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
            @Override
            public void onBackViewClicked() {
                mActivity.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {

            }
        });

        view.setOnClickListener(v -> {
            ContainerActivityWithNavbar.startCompoundSearchFragment(mActivity);
        });
    }

    @Override
    protected void layzloadData() {

    }

    /**
     * The presenter calls this after the label list loads, and selecting a tab calls it again.
     * Each call builds a new BDWebViewFragment.
     */
    @Override
    public void initWebView() {
        fragmentManager = getChildFragmentManager();

        // The URL is fixed here from the current fields; a tab change opens a new page.
        WebArgs webArgs = new WebArgs(false, String.format(Locale.getDefault(), url, labelId, labelChildId, page, size), false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("args", webArgs);
        webViewFragment = (BDWebViewFragment) Fragment.instantiate(mActivity, BDWebViewFragment.class.getName(), bundle);

        // The transaction is skipped once the host activity is finishing, though the new fragment
        // is already stored in webViewFragment.
        if (!mActivity.isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.compound_webview_layout, webViewFragment);
            transaction.addToBackStack(null);

            fragmentManager.executePendingTransactions();
            transaction.commit();

        }

    }

    @Override
    public void initTab(List<CompoundLabel> compoundLabelList) {
        // The level-1 label gives labelId. Level-2 labels become tabs, each tagged with the label
        // id, and the selected tab gives labelChildId. Other levels are skipped.
        childTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer label id set in the loop below.
                labelChildId = (int) tab.getTag();
                // Adding the first tab to an empty TabLayout selects it by default, which fires
                // this before any web page exists. The null check limits that first call to
                // recording labelChildId, and the presenter's later initWebView call builds the
                // page.
                if (webViewFragment != null) {
                    initWebView();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Labels are read in list order, so tabs appear in that order; an empty list adds no tabs
        // and leaves both ids 0.
        for (int i = 0; i < compoundLabelList.size(); i++) {
            CompoundLabel compoundLabel = compoundLabelList.get(i);

            if (compoundLabel.level == 1) {
                labelId = compoundLabel.id;
            }
            if (compoundLabel.level != 1) {
                if (compoundLabel.level == 2) {
                    TabLayout.Tab tab = childTabLayout.newTab();

                    View tabView = LayoutInflater.from(mActivity).inflate(R.layout.post_tab_item, null, false);
                    TextView tv = ButterKnife.findById(tabView, R.id.post_tab_item_btn);
                    tv.setText(compoundLabel.name);
                    tab.setTag(compoundLabel.id);
                    tab.setCustomView(tabView);

                    childTabLayout.addTab(tab);
                }

            }
        }
    }

    @Override
    protected void startBindMvp() {
        iPresenter = new CompoundPresenter(this);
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
