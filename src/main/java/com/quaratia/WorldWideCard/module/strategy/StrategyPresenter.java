/*
 * Holds a non-null strategy view and does nothing when started.
 */
package com.quaratia.WorldWideCard.module.strategy;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class StrategyPresenter implements StrategyContract.Presenter {
  private final StrategyContract.View iView;

  public StrategyPresenter(@NonNull StrategyContract.View view) {

    // checkNotNull throws NullPointerException on a null view, so the presenter never holds null.
    iView = Preconditions.checkNotNull(view);
  }

  private boolean loadTab = true;

  @Override public void start() {

  }

}
