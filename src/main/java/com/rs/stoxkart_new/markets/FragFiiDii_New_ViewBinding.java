/*
 * Wires the views of the FragFiiDii_New layout into that fragment's fields and clears them again.
 * The constructor looks up each view in the inflated source by id and stores it on the target,
 * typed as the field expects. unbind drops the target and nulls every field the constructor set.
 * The constructor must run once, before the fragment touches these fields, and unbind at most once
 * afterwards.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFiiDii_New_ViewBinding implements Unbinder {
  private FragFiiDii_New target;

  @UiThread
  public FragFiiDii_New_ViewBinding(FragFiiDii_New target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view is of
    // another class, so layout and field types must change together.
    target.tabFiiDii = Utils.findRequiredViewAsType(source, R.id.tabFiiDii, "field 'tabFiiDii'", TabLayout.class);
    target.tvDailyDiiC = Utils.findRequiredViewAsType(source, R.id.tvDailyDiiC, "field 'tvDailyDiiC'", TextView.class);
    target.tvLoadDiiCash = Utils.findRequiredViewAsType(source, R.id.tvLoadDiiCash, "field 'tvLoadDiiCash'", TextView.class);
    // The view* fields take a plain View, so no type check or cast is done for them.
    target.viewDailyDiiC = Utils.findRequiredView(source, R.id.viewDailyDiiC, "field 'viewDailyDiiC'");
    target.rlDailyDiiC = Utils.findRequiredViewAsType(source, R.id.rlDailyDiiC, "field 'rlDailyDiiC'", RelativeLayout.class);
    target.tvMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDiiC, "field 'tvMonthlyDiiC'", TextView.class);
    target.viewMonthlyDiiC = Utils.findRequiredView(source, R.id.viewMonthlyDiiC, "field 'viewMonthlyDiiC'");
    target.rlMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlMonthlyDiiC, "field 'rlMonthlyDiiC'", RelativeLayout.class);
    target.tvYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvYearlyDiiC, "field 'tvYearlyDiiC'", TextView.class);
    target.viewYearlyDiiC = Utils.findRequiredView(source, R.id.viewYearlyDiiC, "field 'viewYearlyDiiC'");
    target.rlYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlYearlyDiiC, "field 'rlYearlyDiiC'", RelativeLayout.class);
    target.rvDiiCash = Utils.findRequiredViewAsType(source, R.id.rvDiiCash, "field 'rvDiiCash'", RecyclerView.class);
    target.flFiiDiiDerv = Utils.findRequiredViewAsType(source, R.id.flFiiDiiDerv, "field 'flFiiDiiDerv'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFiiDii_New target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views of a layout that is being
    // torn down.
    target.tabFiiDii = null;
    target.tvDailyDiiC = null;
    target.tvLoadDiiCash = null;
    target.viewDailyDiiC = null;
    target.rlDailyDiiC = null;
    target.tvMonthlyDiiC = null;
    target.viewMonthlyDiiC = null;
    target.rlMonthlyDiiC = null;
    target.tvYearlyDiiC = null;
    target.viewYearlyDiiC = null;
    target.rlYearlyDiiC = null;
    target.rvDiiCash = null;
    target.flFiiDiiDerv = null;
  }
}
