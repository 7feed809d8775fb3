/*
 * Fills and clears the three bound view fields of FragIndices. The constructor looks up each id in
 * the given view and checks its type through ButterKnife's Utils, and unbind sets the fields back
 * to null.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIndices_ViewBinding implements Unbinder {
  private FragIndices target;

  public FragIndices_ViewBinding(FragIndices target, View source) {
    this.target = target;

    target.viewSwitchI = Utils.findRequiredViewAsType(source, R.id.viewSwitchI, "field 'viewSwitchI'", ViewSwitcher.class);
    target.tvLoadI = Utils.findRequiredViewAsType(source, R.id.tvLoadI, "field 'tvLoadI'", TextView.class);
    target.rvListI = Utils.findRequiredViewAsType(source, R.id.rvListI, "field 'rvListI'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragIndices target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitchI = null;
    target.tvLoadI = null;
    target.rvListI = null;
  }
}
