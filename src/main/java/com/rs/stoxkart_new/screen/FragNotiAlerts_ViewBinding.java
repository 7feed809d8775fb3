/*
 * Binds FragNotiAlerts' TabLayout and ViewPager from its inflated view and clears them again. The
 * constructor looks up both views by id and stores them in the fragment's fields; unbind nulls
 * them and may run only once.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNotiAlerts_ViewBinding implements Unbinder {
  private FragNotiAlerts target;

  @UiThread
  public FragNotiAlerts_ViewBinding(FragNotiAlerts target, View source) {
    this.target = target;

    // Throws an IllegalStateException when either id is missing or has the wrong type, so a broken
    // layout fails when bound.
    target.tabsNA = Utils.findRequiredViewAsType(source, R.id.tabsNA, "field 'tabsNA'", TabLayout.class);
    target.viewPagerNA = Utils.findRequiredViewAsType(source, R.id.viewPagerNA, "field 'viewPagerNA'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNotiAlerts target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsNA = null;
    target.viewPagerNA = null;
  }
}
