/*
 * Connects Fragledger's view fields to the inflated ledger layout and releases them again.
 * ButterKnife.bind in Fragledger.onCreateView leads to this constructor, which looks up each id in
 * the inflated view and assigns the result to the matching package-private field.
 * findRequiredViewAsType fails with an exception when an id is absent or has a different view
 * type, so layout and field list must agree. unbind reverses the binding: it nulls the same
 * sixteen fields the constructor set.
 */
package com.rs.stoxkart_new.trade_reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Fragledger_ViewBinding implements Unbinder {
  private Fragledger target;

  /**
   * Every lookup must succeed before Fragledger.init runs, since init uses these fields without
   * null checks.
   */
  public Fragledger_ViewBinding(Fragledger target, View source) {
    this.target = target;

    target.tvEquity = Utils.findRequiredViewAsType(source, R.id.tvEquity, "field 'tvEquity'", TextView.class);
    target.tvCommodity = Utils.findRequiredViewAsType(source, R.id.tvCommodity, "field 'tvCommodity'", TextView.class);
    target.tvLedgerMargin = Utils.findRequiredViewAsType(source, R.id.tvLedgerMargin, "field 'tvLedgerMargin'", TextView.class);
    target.tvLedgerNoMargin = Utils.findRequiredViewAsType(source, R.id.tvLedgerNoMargin, "field 'tvLedgerNoMargin'", TextView.class);
    target.llLedger = Utils.findRequiredViewAsType(source, R.id.llLedger, "field 'llLedger'", LinearLayout.class);
    target.tvMtfMargin = Utils.findRequiredViewAsType(source, R.id.tvMtfMargin, "field 'tvMtfMargin'", TextView.class);
    target.tvMtfNoMargin = Utils.findRequiredViewAsType(source, R.id.tvMtfNoMargin, "field 'tvMtfNoMargin'", TextView.class);
    target.tvTotalMargin = Utils.findRequiredViewAsType(source, R.id.tvTotalMargin, "field 'tvTotalMargin'", TextView.class);
    target.tvTotalNoMargin = Utils.findRequiredViewAsType(source, R.id.tvTotalNoMargin, "field 'tvTotalNoMargin'", TextView.class);
    target.tvUnbilled = Utils.findRequiredViewAsType(source, R.id.tvUnbilled, "field 'tvUnbilled'", TextView.class);
    target.llHiddenEquity = Utils.findRequiredViewAsType(source, R.id.llHiddenEquity, "field 'llHiddenEquity'", LinearLayout.class);
    target.tvCommodityMargin = Utils.findRequiredViewAsType(source, R.id.tvCommodityMargin, "field 'tvCommodityMargin'", TextView.class);
    target.tvCommodityNoMargin = Utils.findRequiredViewAsType(source, R.id.tvCommodityNoMargin, "field 'tvCommodityNoMargin'", TextView.class);
    target.tvCommodityUnbilled = Utils.findRequiredViewAsType(source, R.id.tvCommodityUnbilled, "field 'tvCommodityUnbilled'", TextView.class);
    target.llHiddenCommodity = Utils.findRequiredViewAsType(source, R.id.llHiddenCommodity, "field 'llHiddenCommodity'", LinearLayout.class);
    target.tvLoadCL = Utils.findRequiredViewAsType(source, R.id.tvLoadCL, "field 'tvLoadCL'", TextView.class);
  }

  @Override
  public void unbind() {
    Fragledger target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself lives on.
    target.tvEquity = null;
    target.tvCommodity = null;
    target.tvLedgerMargin = null;
    target.tvLedgerNoMargin = null;
    target.llLedger = null;
    target.tvMtfMargin = null;
    target.tvMtfNoMargin = null;
    target.tvTotalMargin = null;
    target.tvTotalNoMargin = null;
    target.tvUnbilled = null;
    target.llHiddenEquity = null;
    target.tvCommodityMargin = null;
    target.tvCommodityNoMargin = null;
    target.tvCommodityUnbilled = null;
    target.llHiddenCommodity = null;
    target.tvLoadCL = null;
  }
}
