/*
 * Generated view binding that assigns FragFinancials' TabLayout and ViewPager from the inflated
 * root and clears them on unbind. Both views are required, so a layout without either id fails
 * when ButterKnife.bind runs.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFinancials_ViewBinding implements Unbinder {
  private FragFinancials target;

  @UiThread
  public FragFinancials_ViewBinding(FragFinancials target, View source) {
    this.target = target;

    target.tabsFin = Utils.findRequiredViewAsType(source, R.id.tabsFin, "field 'tabsFin'", TabLayout.class);
    target.viewPagerFin = Utils.findRequiredViewAsType(source, R.id.viewPagerFin, "field 'viewPagerFin'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFinancials target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsFin = null;
    target.viewPagerFin = null;
  }
}
