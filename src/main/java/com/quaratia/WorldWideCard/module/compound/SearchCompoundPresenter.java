/*
 * Holds the non-null search view but does no work; start is empty and no request is made.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class SearchCompoundPresenter implements SearchCompoundContract.Presenter{
    private final SearchCompoundContract.View iView;

    public SearchCompoundPresenter(@NonNull SearchCompoundContract.View view) {
        iView = Preconditions.checkNotNull(view);
    }

    @Override
    public void start() {

    }
}
