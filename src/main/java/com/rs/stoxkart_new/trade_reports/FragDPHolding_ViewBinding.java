/*
 * Looks up FragDPHolding's RecyclerView, ViewSwitcher and loading text by id under the root view
 * and assigns them to its fields; a missing view or a wrong type makes the required lookup fail.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragDPHolding_ViewBinding implements Unbinder {
  private FragDPHolding target;

  public FragDPHolding_ViewBinding(FragDPHolding target, View source) {
    this.target = target;

    target.rvDpHolding = Utils.findRequiredViewAsType(source, R.id.rvDpHolding, "field 'rvDpHolding'", RecyclerView.class);
    target.vsDpHold = Utils.findRequiredViewAsType(source, R.id.vsDpHold, "field 'vsDpHold'", ViewSwitcher.class);
    target.tvLoadHo = Utils.findRequiredViewAsType(source, R.id.tvLoadHo, "field 'tvLoadHo'", TextView.class);
  }

  @Override
  public void unbind() {
    FragDPHolding target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDpHolding = null;
    target.vsDpHold = null;
    target.tvLoadHo = null;
  }
}
