/*
 * Connects a FragFiiCash to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in the source view and stores it in the matching target
 * field, with a typed lookup wherever the field is a concrete widget class. unbind clears every
 * field and drops the target, so each binding can be unbound once.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFiiCash_ViewBinding implements Unbinder {
  private FragFiiCash target;

  /**
   * The source must be the inflated root that contains every listed id, because each lookup is a
   * required one.
   */
  public FragFiiCash_ViewBinding(FragFiiCash target, View source) {
    this.target = target;

    target.tvDailyFiiC = Utils.findRequiredViewAsType(source, R.id.tvDailyFiiC, "field 'tvDailyFiiC'", TextView.class);
    target.tvLoadFiiCash = Utils.findRequiredViewAsType(source, R.id.tvLoadFiiCash, "field 'tvLoadFiiCash'", TextView.class);
    // The underline views are stored as plain View, so no type is checked for them.
    target.viewDailyFiiC = Utils.findRequiredView(source, R.id.viewDailyFiiC, "field 'viewDailyFiiC'");
    target.rlDailyFiiC = Utils.findRequiredViewAsType(source, R.id.rlDailyFiiC, "field 'rlDailyFiiC'", RelativeLayout.class);
    target.tvMonthlyFiiC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyFiiC, "field 'tvMonthlyFiiC'", TextView.class);
    target.viewMonthlyFiiC = Utils.findRequiredView(source, R.id.viewMonthlyFiiC, "field 'viewMonthlyFiiC'");
    target.rlMonthlyFiiC = Utils.findRequiredViewAsType(source, R.id.rlMonthlyFiiC, "field 'rlMonthlyFiiC'", RelativeLayout.class);
    target.tvYearlyFiiC = Utils.findRequiredViewAsType(source, R.id.tvYearlyFiiC, "field 'tvYearlyFiiC'", TextView.class);
    target.viewYearlyFiiC = Utils.findRequiredView(source, R.id.viewYearlyFiiC, "field 'viewYearlyFiiC'");
    target.rlYearlyFiiC = Utils.findRequiredViewAsType(source, R.id.rlYearlyFiiC, "field 'rlYearlyFiiC'", RelativeLayout.class);
    target.rvFiiCash = Utils.findRequiredViewAsType(source, R.id.rvFiiCash, "field 'rvFiiCash'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragFiiCash target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer holds the fragment after
    // this call.
    this.target = null;

    target.tvDailyFiiC = null;
    target.tvLoadFiiCash = null;
    target.viewDailyFiiC = null;
    target.rlDailyFiiC = null;
    target.tvMonthlyFiiC = null;
    target.viewMonthlyFiiC = null;
    target.rlMonthlyFiiC = null;
    target.tvYearlyFiiC = null;
    target.viewYearlyFiiC = null;
    target.rlYearlyFiiC = null;
    target.rvFiiCash = null;
  }
}
