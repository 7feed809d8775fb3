/*
 * Binds FragBillSummaryMain's list, view switcher and loading text to views found by id in the
 * given root, failing through the required-view lookup when one is missing or of another type;
 * unbind clears those fields.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBillSummaryMain_ViewBinding implements Unbinder {
  private FragBillSummaryMain target;

  public FragBillSummaryMain_ViewBinding(FragBillSummaryMain target, View source) {
    this.target = target;

    target.rvBillSummary = Utils.findRequiredViewAsType(source, R.id.rvBillSummary, "field 'rvBillSummary'", RecyclerView.class);
    target.vsBillSumm = Utils.findRequiredViewAsType(source, R.id.vsBillSumm, "field 'vsBillSumm'", ViewSwitcher.class);
    target.tvLoadBS = Utils.findRequiredViewAsType(source, R.id.tvLoadBS, "field 'tvLoadBS'", TextView.class);
  }

  @Override
  public void unbind() {
    FragBillSummaryMain target = this.target;
    // Only one unbind is allowed; the target is dropped on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBillSummary = null;
    target.vsBillSumm = null;
    target.tvLoadBS = null;
  }
}
