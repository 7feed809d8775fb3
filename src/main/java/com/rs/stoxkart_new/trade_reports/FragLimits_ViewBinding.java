/*
 * Binds the tab bar, pager, view switcher and loading text of FragLimits by id when constructed,
 * and nulls them again in unbind().
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLimits_ViewBinding implements Unbinder {
  private FragLimits target;

  public FragLimits_ViewBinding(FragLimits target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source or the view has another type.
    target.tabsLim = Utils.findRequiredViewAsType(source, R.id.tabsLim, "field 'tabsLim'", TabLayout.class);
    target.viewPagerLim = Utils.findRequiredViewAsType(source, R.id.viewPagerLim, "field 'viewPagerLim'", ViewPager.class);
    target.vsLimitLL = Utils.findRequiredViewAsType(source, R.id.vsLimitLL, "field 'vsLimitLL'", ViewSwitcher.class);
    target.tvLoadLAll = Utils.findRequiredViewAsType(source, R.id.tvLoadLAll, "field 'tvLoadLAll'", TextView.class);
  }

  @Override
  public void unbind() {
    FragLimits target = this.target;
    // Nulling target first makes a repeat unbind() throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsLim = null;
    target.viewPagerLim = null;
    target.vsLimitLL = null;
    target.tvLoadLAll = null;
  }
}
