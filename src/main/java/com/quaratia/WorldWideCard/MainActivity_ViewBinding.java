package com.quaratia.WorldWideCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.ui.CustomTabLayout;
import com.quaratia.WorldWideCard.ui.ScrollableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.content_viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tablayout, "field 'bottomTabLayout'", CustomTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomTabLayout = null;
  }
}
