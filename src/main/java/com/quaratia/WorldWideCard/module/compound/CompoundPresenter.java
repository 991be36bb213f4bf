/*
 * Loads the label list for CompoundFragment and hands it back. A progress dialog is shown before
 * the request, and each of the three callbacks dismisses it.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.compound.vo.CompoundLabel;
import com.google.common.base.Preconditions;

import java.util.List;

public class CompoundPresenter implements CompoundContract.Presenter{

    private final CompoundContract.View iView;

    @Override
    public void start() {

    }

    public CompoundPresenter(@NonNull CompoundContract.View view) {
        // Rejects a null view at construction, so the callbacks can call iView without checks.
        iView = Preconditions.checkNotNull(view);
    }

    @Override
    public void getTabAllList() {
        iView.showProgressDialog();
        BDHttpApi.getCompoundLabels(new RetrofitResultObserver<List<CompoundLabel>>() {
            @Override
            public void onSuccess(List<CompoundLabel> data) {
                // initTab must run before initWebView, since the page URL is built from the label
                // ids that initTab stores.
                iView.dismissProgressDialog();
                iView.initTab(data);
                iView.initWebView();
            }

            @Override
            protected void onResultCode(int code, Result result) {
                // The super calls keep whatever the base observer does; these overrides only add
                // dismissing the dialog.
                super.onResultCode(code, result);
                iView.dismissProgressDialog();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                iView.dismissProgressDialog();
            }
        });
    }
}
