/*
 * ButterKnife binding for FragIPO_New. The constructor looks up the tabs, list, switcher and
 * loading text by id in the inflated view and stores them in the fragment's fields, and unbind
 * sets them back to null.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIPO_New_ViewBinding implements Unbinder {
  private FragIPO_New target;

  @UiThread
  public FragIPO_New_ViewBinding(FragIPO_New target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.tabsIPO = Utils.findRequiredViewAsType(source, R.id.tabsIPO, "field 'tabsIPO'", TabLayout.class);
    target.rvOngoingIpo = Utils.findRequiredViewAsType(source, R.id.rvOngoingIpo, "field 'rvOngoingIpo'", RecyclerView.class);
    target.vwOG = Utils.findRequiredViewAsType(source, R.id.vwOG, "field 'vwOG'", ViewSwitcher.class);
    target.tvLoadOG = Utils.findRequiredViewAsType(source, R.id.tvLoadOG, "field 'tvLoadOG'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIPO_New target = this.target;
    // target is nulled before the fields, so only the first unbind succeeds and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsIPO = null;
    target.rvOngoingIpo = null;
    target.vwOG = null;
    target.tvLoadOG = null;
  }
}
