/*
 * Links a FragMarketsNew's tab strip and ViewPager fields to views in its layout and sets them
 * back to null on unbind.
 */
package com.rs.stoxkart_new.markets;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;

public class FragMarketsNew_ViewBinding implements Unbinder {
  private FragMarketsNew target;

  public FragMarketsNew_ViewBinding(FragMarketsNew target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing or the view type differs.
    target.tabMkt = Utils.findRequiredViewAsType(source, R.id.tabMkt, "field 'tabMkt'", SlidingTabLayout.class);
    target.viewPagerMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerMkt, "field 'viewPagerMkt'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragMarketsNew target = this.target;
    // Unbinding works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMkt = null;
    target.viewPagerMkt = null;
  }
}
