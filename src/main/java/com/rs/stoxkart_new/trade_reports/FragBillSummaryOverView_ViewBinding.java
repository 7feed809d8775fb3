/*
 * Connects FragBillSummaryOverView's six view fields to views in its inflated layout. The
 * constructor looks each one up by id with the required-view helper, which fails when a view is
 * missing or of the wrong type, and unbind clears them all.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBillSummaryOverView_ViewBinding implements Unbinder {
  private FragBillSummaryOverView target;

  public FragBillSummaryOverView_ViewBinding(FragBillSummaryOverView target, View source) {
    this.target = target;

    target.tvTotBill = Utils.findRequiredViewAsType(source, R.id.tvTotBill, "field 'tvTotBill'", TextView.class);
    target.tvLoadBSOV = Utils.findRequiredViewAsType(source, R.id.tvLoadBSOV, "field 'tvLoadBSOV'", TextView.class);
    target.spinSeg = Utils.findRequiredViewAsType(source, R.id.spinSeg, "field 'spinSeg'", Spinner.class);
    // The view with id RadioGroupOV fills the field named periodicity.
    target.periodicity = Utils.findRequiredViewAsType(source, R.id.RadioGroupOV, "field 'periodicity'", RadioGroup.class);
    target.rvBillSummaryOV = Utils.findRequiredViewAsType(source, R.id.rvBillSummaryOV, "field 'rvBillSummaryOV'", RecyclerView.class);
    target.vsBillSummOV = Utils.findRequiredViewAsType(source, R.id.vsBillSummOV, "field 'vsBillSummOV'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragBillSummaryOverView target = this.target;
    // Because the first unbind clears target, a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotBill = null;
    target.tvLoadBSOV = null;
    target.spinSeg = null;
    target.periodicity = null;
    target.rvBillSummaryOV = null;
    target.vsBillSummOV = null;
  }
}
