/*
 * Pairs a presenter and a view for the strategy screen, adding no methods beyond their base
 * interfaces.
 */
package com.quaratia.WorldWideCard.module.strategy;

import com.quaratia.WorldWideCard.base.BasePresenter;
import com.quaratia.WorldWideCard.base.BaseView;

public interface StrategyContract {

  interface Presenter extends BasePresenter {
  }

  interface View extends BaseView<Presenter> {

  }

}
