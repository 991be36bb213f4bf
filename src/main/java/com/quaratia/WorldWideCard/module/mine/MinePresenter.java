/*
 * Presenter for the personal page: it keeps a required view reference and, on start, asks the view
 * to redraw its notice badge.
 */
package com.quaratia.WorldWideCard.module.mine;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class MinePresenter implements MineContract.Presenter {

    private final MineContract.View iMineView;

    public MinePresenter(@NonNull MineContract.View mineView) {
        // Guava's checkNotNull throws NullPointerException here for a null view, so later calls
        // can use iMineView without checks.
        this.iMineView = Preconditions.checkNotNull(mineView);
    }

    @Override
    public void actionLogout() {
        iMineView.showProgressDialog();


    }

    @Override
    public void start() {

        iMineView.noticeReShow();

    }
}
