/*
 * Looks up the tab layout and view pager of FragFundamental by id when ButterKnife binds the
 * fragment, and nulls both fields on unbind. A missing or mistyped view throws at binding time,
 * and a second unbind throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFundamental_ViewBinding implements Unbinder {
  private FragFundamental target;

  public FragFundamental_ViewBinding(FragFundamental target, View source) {
    this.target = target;

    target.tabsFund = Utils.findRequiredViewAsType(source, R.id.tabsFund, "field 'tabsFund'", TabLayout.class);
    target.viewPagerFund = Utils.findRequiredViewAsType(source, R.id.viewPagerFund, "field 'viewPagerFund'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragFundamental target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsFund = null;
    target.viewPagerFund = null;
  }
}
