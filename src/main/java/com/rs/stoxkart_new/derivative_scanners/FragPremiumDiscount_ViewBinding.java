/*
 * Binds the four views a FragPremiumDiscount screen uses (two spinners, a loading label and a
 * list) by looking each up by id in the given root view and writing it into the target's fields,
 * then nulls those fields on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at construction instead of leaving a field null.
 */
package com.rs.stoxkart_new.derivative_scanners;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragPremiumDiscount_ViewBinding implements Unbinder {
  private FragPremiumDiscount target;

  public FragPremiumDiscount_ViewBinding(FragPremiumDiscount target, View source) {
    this.target = target;

    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.spIndi = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spIndi'", Spinner.class);
    target.tvLoadPD = Utils.findRequiredViewAsType(source, R.id.tvLoadPD, "field 'tvLoadPD'", TextView.class);
    target.rvPD = Utils.findRequiredViewAsType(source, R.id.rvPD, "field 'rvPD'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragPremiumDiscount target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spIndi = null;
    target.tvLoadPD = null;
    target.rvPD = null;
  }
}
