/*
 * ButterKnife view binder for FragManageFund. The constructor looks up the tab layout and pager in
 * the inflated view and writes them into the fragment's fields. unbind later clears those fields.
 */
package com.rs.stoxkart_new.screen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragManageFund_ViewBinding implements Unbinder {
  private FragManageFund target;

  public FragManageFund_ViewBinding(FragManageFund target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has another view type,
    // so a layout change fails here at bind time.
    target.tlManageFund = Utils.findRequiredViewAsType(source, R.id.tlManageFund, "field 'tlManageFund'", TabLayout.class);
    target.viewPagerManageFund = Utils.findRequiredViewAsType(source, R.id.viewPagerManageFund, "field 'viewPagerManageFund'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragManageFund target = this.target;
    // A second unbind call throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlManageFund = null;
    target.viewPagerManageFund = null;
  }
}
