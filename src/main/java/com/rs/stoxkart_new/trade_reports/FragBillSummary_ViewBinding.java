/*
 * Assigns FragBillSummary's rvBillSummary from the view with that id under the given root and sets
 * it back to null on unbind, which may run only once, a second call throwing
 * IllegalStateException.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBillSummary_ViewBinding implements Unbinder {
  private FragBillSummary target;

  public FragBillSummary_ViewBinding(FragBillSummary target, View source) {
    this.target = target;

    target.rvBillSummary = Utils.findRequiredViewAsType(source, R.id.rvBillSummary, "field 'rvBillSummary'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragBillSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBillSummary = null;
  }
}
