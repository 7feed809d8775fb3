/*
 * Connects FragResearch's tab layout and view pager fields to views found by id in its layout.
 * unbind nulls both fields and throws if called twice. FragResearch does not keep the returned
 * Unbinder.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragResearch_ViewBinding implements Unbinder {
  private FragResearch target;

  public FragResearch_ViewBinding(FragResearch target, View source) {
    this.target = target;

    target.tabsResearch = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabsResearch'", TabLayout.class);
    target.viewResearch = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewResearch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragResearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsResearch = null;
    target.viewResearch = null;
  }
}
