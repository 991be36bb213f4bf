/*
 * Fetches search results page by page for the search view and reports each page's outcome to both
 * the view and the load-more callback. The presenter holds only the view. Whatever page the view's
 * adapter pagination holds when loadMore is called is the one requested.
 */
package com.quaratia.WorldWideCard.module.search;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.base.LoadMoreAdapterWrapper;
import com.quaratia.WorldWideCard.base.Pagination;
import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.google.common.base.Preconditions;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
  private final SearchContract.View iView;

  public SearchPresenter(@NonNull SearchContract.View view) {

    iView = Preconditions.checkNotNull(view);
  }

  @Override public void start() {

  }


  @Override
  public void loadMore(String keyword,Pagination pagination, LoadMoreAdapterWrapper.ILoadCallback callback) {
    // The page sent is the adapter's current page, read through the view rather than from the
    // pagination argument.
    int pageNum= iView.getAdapter().getPagination().page;
    BDHttpApi.getPostList(keyword,pageNum,3,
            new RetrofitResultObserver<List<HomeActive>>() {

              @Override
              public void onSuccess(List<HomeActive> data) {
                iView.dismissProgressDialog();
                // Data reaches the view before the callback runs, even when it is empty or null.
                // The callback then hears onSuccess only for a non-empty list, so an empty or null
                // page is reported as onFailure.
                iView.refershData(data);
                if(callback != null){
                  if(data!=null && data.size() >0){
                    callback.onSuccess();
                  }else{
                    callback.onFailure();
                  }
                }
              }

              // For a non-success result code, the base handling runs first, then the dialog is
              // closed and the callback is told of failure.
              protected void onResultCode(int resultCode, Result result) {
                super.onResultCode(resultCode, result);
                iView.dismissProgressDialog();
                if(callback != null){
                  callback.onFailure();
                }
              }

              @Override
              public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                if(callback != null){
                  callback.onFailure();
                }
              }
            });
  }

}
