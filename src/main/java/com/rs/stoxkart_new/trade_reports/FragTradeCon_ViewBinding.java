/*
 * Looks up the six views that FragTradeCon uses in the inflated layout, assigns them to its
 * fields, and nulls those fields again on unbind. The constructor runs when ButterKnife.bind is
 * called in onCreateView, and the returned Unbinder is what onDestroy calls. The target reference
 * is cleared before the fields, so a repeated unbind throws IllegalStateException instead of
 * touching the fragment again.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragTradeCon_ViewBinding implements Unbinder {
  private FragTradeCon target;

  public FragTradeCon_ViewBinding(FragTradeCon target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in the layout. The quoted field name only
    // labels the failure message.
    target.spSegmentTC = Utils.findRequiredViewAsType(source, R.id.spSegmentTC, "field 'spSegmentTC'", Spinner.class);
    target.tvApplySL = Utils.findRequiredViewAsType(source, R.id.tvApplySL, "field 'tvApplySL'", TextView.class);
    target.tvDateTo = Utils.findRequiredViewAsType(source, R.id.tvDateTo, "field 'tvDateTo'", TextView.class);
    target.tvLoadTC = Utils.findRequiredViewAsType(source, R.id.tvLoadTC, "field 'tvLoadTC'", TextView.class);
    target.rvTradeCon = Utils.findRequiredViewAsType(source, R.id.rvTradeCon, "field 'rvTradeCon'", RecyclerView.class);
    target.vsTradeC = Utils.findRequiredViewAsType(source, R.id.vsTradeC, "field 'vsTradeC'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragTradeCon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSegmentTC = null;
    target.tvApplySL = null;
    target.tvDateTo = null;
    target.tvLoadTC = null;
    target.rvTradeCon = null;
    target.vsTradeC = null;
  }
}
