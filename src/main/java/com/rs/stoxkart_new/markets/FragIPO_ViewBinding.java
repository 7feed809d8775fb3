/*
 * ButterKnife binding for FragIPO that fills its tab strip and ViewPager from the inflated view
 * and nulls both on unbind.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIPO_ViewBinding implements Unbinder {
  private FragIPO target;

  @UiThread
  public FragIPO_ViewBinding(FragIPO target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type throws while binding.
    target.tabsIPO = Utils.findRequiredViewAsType(source, R.id.tabsIPO, "field 'tabsIPO'", TabLayout.class);
    target.viewPagerIPO = Utils.findRequiredViewAsType(source, R.id.viewPagerIPO, "field 'viewPagerIPO'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIPO target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsIPO = null;
    target.viewPagerIPO = null;
  }
}
