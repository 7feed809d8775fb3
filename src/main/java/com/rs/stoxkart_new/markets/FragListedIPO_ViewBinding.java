/*
 * Fills and clears the three bound view fields of FragListedIPO. The constructor looks up each id
 * in the given view and checks its type through ButterKnife's Utils, and unbind sets the fields
 * back to null.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragListedIPO_ViewBinding implements Unbinder {
  private FragListedIPO target;

  public FragListedIPO_ViewBinding(FragListedIPO target, View source) {
    this.target = target;

    target.rvListedIpo = Utils.findRequiredViewAsType(source, R.id.rvListedIpo, "field 'rvListedIpo'", RecyclerView.class);
    target.vwLP = Utils.findRequiredViewAsType(source, R.id.vwLP, "field 'vwLP'", ViewSwitcher.class);
    target.tvLoadLP = Utils.findRequiredViewAsType(source, R.id.tvLoadLP, "field 'tvLoadLP'", TextView.class);
  }

  @Override
  public void unbind() {
    FragListedIPO target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListedIpo = null;
    target.vwLP = null;
    target.tvLoadLP = null;
  }
}
