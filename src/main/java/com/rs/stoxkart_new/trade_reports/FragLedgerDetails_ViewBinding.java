/*
 * Fills FragLedgerDetails' tvTotAmtD from the view with that id in the given root, and unbind
 * nulls it again; after one unbind, the cleared target makes any further call throw.
 */
package com.rs.stoxkart_new.trade_reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLedgerDetails_ViewBinding implements Unbinder {
  private FragLedgerDetails target;

  public FragLedgerDetails_ViewBinding(FragLedgerDetails target, View source) {
    this.target = target;

    target.tvTotAmtD = Utils.findRequiredViewAsType(source, R.id.tvTotAmtD, "field 'tvTotAmtD'", TextView.class);
  }

  @Override
  public void unbind() {
    FragLedgerDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotAmtD = null;
  }
}
