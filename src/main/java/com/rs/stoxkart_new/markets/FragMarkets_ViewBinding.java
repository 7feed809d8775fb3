/*
 * Links FragMarkets's tab strip and ViewPager fields to views in its layout and sets them back to
 * null when its onDestroy unbinds.
 */
package com.rs.stoxkart_new.markets;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;

public class FragMarkets_ViewBinding implements Unbinder {
  private FragMarkets target;

  public FragMarkets_ViewBinding(FragMarkets target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing or the view type differs.
    target.tabMkt = Utils.findRequiredViewAsType(source, R.id.tabMkt, "field 'tabMkt'", SlidingTabLayout.class);
    target.viewPagerMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerMkt, "field 'viewPagerMkt'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragMarkets target = this.target;
    // Unbinding works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMkt = null;
    target.viewPagerMkt = null;
  }
}
