/*
 * Connects FragProfitLoss's tab layout and spinner fields to views found by id in its layout. It
 * is returned to FragProfitLoss as its Unbinder. unbind nulls both fields, and a second call
 * throws.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragProfitLoss_ViewBinding implements Unbinder {
  private FragProfitLoss target;

  public FragProfitLoss_ViewBinding(FragProfitLoss target, View source) {
    this.target = target;

    target.tabsPnL = Utils.findRequiredViewAsType(source, R.id.tabsPnL, "field 'tabsPnL'", TabLayout.class);
    target.spPNL = Utils.findRequiredViewAsType(source, R.id.spPNL, "field 'spPNL'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragProfitLoss target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsPnL = null;
    target.spPNL = null;
  }
}
