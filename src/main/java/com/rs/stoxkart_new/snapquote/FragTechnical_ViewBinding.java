/*
 * Binds FragTechnical's tab strip and pager to views found by id in source, and throws if either
 * is missing or of the wrong type. unbind nulls both fields and its own target reference; calling
 * it twice throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragTechnical_ViewBinding implements Unbinder {
  private FragTechnical target;

  @UiThread
  public FragTechnical_ViewBinding(FragTechnical target, View source) {
    this.target = target;

    target.tabsTech = Utils.findRequiredViewAsType(source, R.id.tabsTech, "field 'tabsTech'", TabLayout.class);
    target.viewPagerTech = Utils.findRequiredViewAsType(source, R.id.viewPagerTech, "field 'viewPagerTech'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragTechnical target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsTech = null;
    target.viewPagerTech = null;
  }
}
