/*
 * Binds FragTradeConList's rvTradeCon field to the view with that id when it is constructed.
 * unbind nulls the field again, and a second unbind throws IllegalStateException because the
 * target has already been cleared.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragTradeConList_ViewBinding implements Unbinder
{
  private FragTradeConList target;

  public FragTradeConList_ViewBinding(FragTradeConList target, View source) {
    this.target = target;

    target.rvTradeCon = Utils.findRequiredViewAsType(source, R.id.rvTradeCon, "field 'rvTradeCon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragTradeConList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeCon = null;
  }
}
