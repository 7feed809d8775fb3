/*
 * Binds FragFiiDii's tab strip and view pager from the inflated layout and releases them in
 * unbind, which may run only once.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;

public class FragFiiDii_ViewBinding implements Unbinder {
  private FragFiiDii target;

  @UiThread
  public FragFiiDii_ViewBinding(FragFiiDii target, View source) {
    this.target = target;

    // The tab strip is the project's SlidingTabLayout, so the layout must declare that class under
    // this id or the lookup throws.
    target.tabFiiDii = Utils.findRequiredViewAsType(source, R.id.tabFiiDii, "field 'tabFiiDii'", SlidingTabLayout.class);
    target.viewPagerFiiDii = Utils.findRequiredViewAsType(source, R.id.viewPagerFiiDii, "field 'viewPagerFiiDii'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFiiDii target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFiiDii = null;
    target.viewPagerFiiDii = null;
  }
}
