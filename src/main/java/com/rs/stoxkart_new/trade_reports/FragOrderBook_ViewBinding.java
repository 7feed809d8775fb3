/*
 * Wires the two spinners, loading text, RecyclerView, main layout and view switcher of
 * FragOrderBook to views in the inflated layout, and clears them in unbind().
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOrderBook_ViewBinding implements Unbinder {
  private FragOrderBook target;

  public FragOrderBook_ViewBinding(FragOrderBook target, View source) {
    this.target = target;

    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    // The tvLoad field is bound to R.id.tvLoadO, not to an id of its own name; each lookup throws
    // if its id is missing or the view has another type.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinStatO'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    target.vsOrderB = Utils.findRequiredViewAsType(source, R.id.vsOrderB, "field 'vsOrderB'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragOrderBook target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSegO = null;
    target.tvLoad = null;
    target.spinStatO = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsOrderB = null;
  }
}
