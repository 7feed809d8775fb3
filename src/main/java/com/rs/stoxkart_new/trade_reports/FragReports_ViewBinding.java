/*
 * Binds the tab strip and the pager of FragReports from its layout, and nulls both fields again in
 * unbind. Each lookup requires the view to exist with the given type. A second unbind call throws.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragReports_ViewBinding implements Unbinder {
  private FragReports target;

  @UiThread
  public FragReports_ViewBinding(FragReports target, View source) {
    this.target = target;

    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsR, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerR, "field 'viewPagerR'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragReports target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsR = null;
    target.viewPagerR = null;
  }
}
