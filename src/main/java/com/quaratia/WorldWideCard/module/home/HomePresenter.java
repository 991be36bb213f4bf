/*
 * Presenter for the home screen that holds a non-null view; start reads the tab title array from
 * resources and then asks the view to build its tabs.
 */
package com.quaratia.WorldWideCard.module.home;

import android.support.annotation.NonNull;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.R;
import com.google.common.base.Preconditions;

/**
 * Description： Presenter
 */
public class HomePresenter implements HomeContract.Presenter {

    @NonNull
    private final HomeContract.View iView;
  

    public HomePresenter(@NonNull HomeContract.View view) {
        // Preconditions.checkNotNull throws NullPointerException at construction if the view is
        // null.
        iView = Preconditions.checkNotNull(view);
       
    }

  
    @Override
    public void start() {
        App.getInstance().getResources().getStringArray(R.array.home_tab_titles);

        iView.initTab();
       
    }


  
}
