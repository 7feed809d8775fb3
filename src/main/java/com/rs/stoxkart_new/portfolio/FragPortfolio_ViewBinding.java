/*
 * Looks up the fragment's tab strip and view pager by id in the given root view and stores them in
 * the fragment's fields. unbind later clears those fields and drops the fragment reference.
 */
package com.rs.stoxkart_new.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;

public class FragPortfolio_ViewBinding implements Unbinder {
  private FragPortfolio target;

  @UiThread
  public FragPortfolio_ViewBinding(FragPortfolio target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.tabPortfolio = Utils.findRequiredViewAsType(source, R.id.tabPortfolio, "field 'tabPortfolio'", SlidingTabLayout.class);
    target.viewPagerPortfolio = Utils.findRequiredViewAsType(source, R.id.viewPagerPortfolio, "field 'viewPagerPortfolio'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPortfolio target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPortfolio = null;
    target.viewPagerPortfolio = null;
  }
}
