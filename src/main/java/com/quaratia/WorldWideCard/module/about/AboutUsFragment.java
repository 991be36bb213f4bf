package com.quaratia.WorldWideCard.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.CommonUtil;

/** About us: the app's name and version. */
public class AboutUsFragment extends ContainerBaseFragment {

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(CommonNavBar navigation) {
        navigation.setVisibility(View.VISIBLE);
        navigation.setTitle(R.string.about_title);
        navigation.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
            @Override
            public void onBackViewClicked() {
                mActivity.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
            }
        });
        TextView version = ButterKnife.findById(rootView, R.id.about_version);
        version.setText(getString(R.string.about_version, CommonUtil.getVersion(mActivity)));
    }

    @Override
    protected void startBindMvp() {
    }

    @Override
    protected void layzloadData() {
    }
}
