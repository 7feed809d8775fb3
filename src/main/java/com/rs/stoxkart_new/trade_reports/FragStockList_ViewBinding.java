/*
 * Binds the stock list's RecyclerView, loading switcher, message text and valuation text into
 * FragStockList, and nulls them again in unbind. Each lookup requires the view to exist with the
 * given type, so a layout without one of these ids fails at bind time. A second call to unbind
 * throws.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragStockList_ViewBinding implements Unbinder {
  /**
   * Set to null after the first unbind, which marks this binding as released.
   */
  private FragStockList target;

  @UiThread
  public FragStockList_ViewBinding(FragStockList target, View source) {
    this.target = target;

    target.rvStockList = Utils.findRequiredViewAsType(source, R.id.rvStockList, "field 'rvStockList'", RecyclerView.class);
    target.vsStockL = Utils.findRequiredViewAsType(source, R.id.vsStockL, "field 'vsStockL'", ViewSwitcher.class);
    target.tvLoadSTL = Utils.findRequiredViewAsType(source, R.id.tvLoadSTL, "field 'tvLoadSTL'", TextView.class);
    target.tvValuationS = Utils.findRequiredViewAsType(source, R.id.tvValuationS, "field 'tvValuationS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStockList target = this.target;
    // Throws on a repeated unbind, so the owner must release this binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStockList = null;
    target.vsStockL = null;
    target.tvLoadSTL = null;
    target.tvValuationS = null;
  }
}
