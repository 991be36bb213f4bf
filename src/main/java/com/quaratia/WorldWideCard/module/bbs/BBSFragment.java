package com.quaratia.WorldWideCard.module.bbs;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.RouterUtil;

/** Tab 1: holds the BBS web page, added when the tab is first shown. */
public class BBSFragment extends MainBaseFragment {

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void initView(CommonNavBar navigation) {
    }

    @Override
    protected void startBindMvp() {
    }

    @Override
    protected void layzloadData() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.bbs_container, RouterUtil.forwordBBS(mActivity))
                .commit();
    }
}
