/*
 * Binds the bill summary RecyclerView into FragSettleDetailsOvi and nulls it in unbind. The lookup
 * fails at bind time if the id is missing or is not a RecyclerView. Calling unbind a second time
 * throws.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragSettleDetailsOvi_ViewBinding implements Unbinder {
  private FragSettleDetailsOvi target;

  @UiThread
  public FragSettleDetailsOvi_ViewBinding(FragSettleDetailsOvi target, View source) {
    this.target = target;

    target.rvBillSummary = Utils.findRequiredViewAsType(source, R.id.rvBillSummary, "field 'rvBillSummary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSettleDetailsOvi target = this.target;
    // Throws on a second unbind, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBillSummary = null;
  }
}
