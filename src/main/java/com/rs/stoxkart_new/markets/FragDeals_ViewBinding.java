/*
 * Wires FragDeals' tab strip and view pager to views in the inflated layout, looked up by id, and
 * clears them again on unbind. A second unbind throws, because the target is dropped on the first.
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

public class FragDeals_ViewBinding implements Unbinder {
  private FragDeals target;

  @UiThread
  public FragDeals_ViewBinding(FragDeals target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so the bulkblock layout
    // must contain both ids.
    target.tabsSnap = Utils.findRequiredViewAsType(source, R.id.tabsSnap, "field 'tabsSnap'", TabLayout.class);
    target.viewPagerBulk = Utils.findRequiredViewAsType(source, R.id.viewPagerBulk, "field 'viewPagerBulk'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDeals target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeat call fails at the check above instead
    // of touching the fragment again.
    this.target = null;

    target.tabsSnap = null;
    target.viewPagerBulk = null;
  }
}
