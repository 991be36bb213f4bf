/*
 * Shows a fixed web page in the inherited web view under a set title, and routes a back-key press
 * to goBack. The presenter is created in startBindMvp and started both in initView and each time a
 * page finishes loading. Because initView calls it, startBindMvp has to have run first.
 */
package com.quaratia.WorldWideCard.module.strategy;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.module.webview.WebViewFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;

public class StrategyFragment extends WebViewFragment implements StrategyContract.View {
  private StrategyContract.Presenter iPresenter;
  @BindView(R.id.txtTitle)
  TextView txtTitle;

  @Override
  protected void initView(CommonNavBar navBar) {
    super.initView(navBar);

    mWebView.loadUrl("http://cards.example/airport");
    iPresenter.start();
    txtTitle.setText("自助取卡");

    //按返回键返回上一页网页
    mWebView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN ) {
          if (keyCode == KeyEvent.KEYCODE_BACK ){
            goBack();
          }
        }
        // Returning false leaves the key event unconsumed, so other back-key handling still runs
        // after goBack.
        return false;
      }
    });
  }

  @Override
  protected void startBindMvp() {
    iPresenter = new StrategyPresenter(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isCreated) {
      return;
    }
    if (!isVisibleToUser) {
      return;
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void pageFinished() {
    iPresenter.start();
  }
  @Override
  public void toForword(Uri parseUri)
  {
    super.toForword(parseUri);
  }
}
