/*
 * Assigns FragMoneyMF's Liquid Fund and Gilt Fund RecyclerViews from the inflated layout by id,
 * and nulls them on unbind. A second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragMoneyMF_ViewBinding implements Unbinder {
  private FragMoneyMF target;

  @UiThread
  public FragMoneyMF_ViewBinding(FragMoneyMF target, View source) {
    this.target = target;

    target.rvMktMf = Utils.findRequiredViewAsType(source, R.id.rvMktMf, "field 'rvMktMf'", RecyclerView.class);
    target.rvMktGiltFund = Utils.findRequiredViewAsType(source, R.id.rvMktGiltFund, "field 'rvMktGiltFund'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragMoneyMF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktMf = null;
    target.rvMktGiltFund = null;
  }
}
