/*
 * Binds FragAnalytic's tab strip and pager to views in the inflated layout, and clears them again
 * on unbind; calling unbind a second time throws.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragAnalytic_ViewBinding implements Unbinder {
  private FragAnalytic target;

  @UiThread
  public FragAnalytic_ViewBinding(FragAnalytic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view has another type;
    // the quoted field name goes into that error message.
    target.tabAnalMkt = Utils.findRequiredViewAsType(source, R.id.tabAnalMkt, "field 'tabAnalMkt'", TabLayout.class);
    target.viewPagerAnalMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerAnalMkt, "field 'viewPagerAnalMkt'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragAnalytic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabAnalMkt = null;
    target.viewPagerAnalMkt = null;
  }
}
