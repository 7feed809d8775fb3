/*
 * Connects FragLimitEQ's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each view by id and assigns it straight into the fragment's
 * package-visible fields, so the fragment can use those fields only after construction. unbind()
 * then clears them so the fragment no longer holds on to the view tree.
 */
package com.rs.stoxkart_new.trade_reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLimitEQ_ViewBinding implements Unbinder {
  private FragLimitEQ target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the given class, so a
   * layout lacking any of these twelve ids cannot be bound at all.
   */
  public FragLimitEQ_ViewBinding(FragLimitEQ target, View source) {
    this.target = target;

    target.tvEquityMuI = Utils.findRequiredViewAsType(source, R.id.tvEquityMuI, "field 'tvEquityMuI'", TextView.class);
    target.tvFNOMuI = Utils.findRequiredViewAsType(source, R.id.tvFNOMuI, "field 'tvFNOMuI'", TextView.class);
    target.tvCurrMuI = Utils.findRequiredViewAsType(source, R.id.tvCurrMuI, "field 'tvCurrMuI'", TextView.class);
    target.tvCommodityI = Utils.findRequiredViewAsType(source, R.id.tvCommodityI, "field 'tvCommodityI'", TextView.class);
    target.tvEquityPLI = Utils.findRequiredViewAsType(source, R.id.tvEquityPLI, "field 'tvEquityPLI'", TextView.class);
    target.tvFNOPLI = Utils.findRequiredViewAsType(source, R.id.tvFNOPLI, "field 'tvFNOPLI'", TextView.class);
    target.tvCurrPLI = Utils.findRequiredViewAsType(source, R.id.tvCurrPLI, "field 'tvCurrPLI'", TextView.class);
    target.tvFundTransfer = Utils.findRequiredViewAsType(source, R.id.tvFundTransfer, "field 'tvFundTransfer'", TextView.class);
    target.tvMutualFund = Utils.findRequiredViewAsType(source, R.id.tvMutualFund, "field 'tvMutualFund'", TextView.class);
    target.llItemWise = Utils.findRequiredViewAsType(source, R.id.llItemWise, "field 'llItemWise'", LinearLayout.class);
    target.tvLoadEQ = Utils.findRequiredViewAsType(source, R.id.tvLoadEQ, "field 'tvLoadEQ'", TextView.class);
    target.vsLimitEQ = Utils.findRequiredViewAsType(source, R.id.vsLimitEQ, "field 'vsLimitEQ'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragLimitEQ target = this.target;
    // Clearing target before the fields means a second unbind() call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquityMuI = null;
    target.tvFNOMuI = null;
    target.tvCurrMuI = null;
    target.tvCommodityI = null;
    target.tvEquityPLI = null;
    target.tvFNOPLI = null;
    target.tvCurrPLI = null;
    target.tvFundTransfer = null;
    target.tvMutualFund = null;
    target.llItemWise = null;
    target.tvLoadEQ = null;
    target.vsLimitEQ = null;
  }
}
