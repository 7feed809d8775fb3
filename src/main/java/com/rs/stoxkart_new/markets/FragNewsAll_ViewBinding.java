/*
 * Connects FragNewsAll's tabNews and viewPagerNewsAll fields to views in the inflated layout, and
 * clears them again. The constructor looks each id up in source and casts it, failing with an
 * error that names the field if the view is missing or of another type. unbind nulls both fields
 * and works once; a second call throws IllegalStateException.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNewsAll_ViewBinding implements Unbinder {
  private FragNewsAll target;

  @UiThread
  public FragNewsAll_ViewBinding(FragNewsAll target, View source) {
    this.target = target;

    target.tabNews = Utils.findRequiredViewAsType(source, R.id.tabNews, "field 'tabNews'", TabLayout.class);
    target.viewPagerNewsAll = Utils.findRequiredViewAsType(source, R.id.viewPagerNewsAll, "field 'viewPagerNewsAll'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragNewsAll target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNews = null;
    target.viewPagerNewsAll = null;
  }
}
