/*
 * Assigns FragMktStatus's RecyclerView, ViewSwitcher and message TextView from the inflated layout
 * by id, and clears them again on unbind. ButterKnife.bind runs the constructor. After unbind,
 * target is null, so a second unbind throws IllegalStateException.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragMktStatus_ViewBinding implements Unbinder {
  private FragMktStatus target;

  @UiThread
  public FragMktStatus_ViewBinding(FragMktStatus target, View source) {
    this.target = target;

    // The quoted field name is used in the message reported when the required view cannot be
    // found.
    target.rvMktStatus = Utils.findRequiredViewAsType(source, R.id.rvMktStatus, "field 'rvMktStatus'", RecyclerView.class);
    target.vsMktStatus = Utils.findRequiredViewAsType(source, R.id.vsMktStatus, "field 'vsMktStatus'", ViewSwitcher.class);
    target.tvLoadMktS = Utils.findRequiredViewAsType(source, R.id.tvLoadMktS, "field 'tvLoadMktS'", TextView.class);
  }

  @Override
  public void unbind() {
    FragMktStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktStatus = null;
    target.vsMktStatus = null;
    target.tvLoadMktS = null;
  }
}
