/*
 * Wires FragCorporate's status text, list and view switcher to views in the inflated layout,
 * looked up by id. The constructor assigns each field, and unbind sets them back to null. After
 * the first unbind the binding is spent, and any further call throws.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragCorporate_ViewBinding implements Unbinder {
  private FragCorporate target;

  @UiThread
  public FragCorporate_ViewBinding(FragCorporate target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a layout lacking
    // any of these three views fails during onCreateView.
    target.tvLoadC = Utils.findRequiredViewAsType(source, R.id.tvLoadC, "field 'tvLoadC'", TextView.class);
    target.rvCorp = Utils.findRequiredViewAsType(source, R.id.rvCorp, "field 'rvCorp'", RecyclerView.class);
    target.vsCorp = Utils.findRequiredViewAsType(source, R.id.vsCorp, "field 'vsCorp'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragCorporate target = this.target;
    // Guards against a second unbind, because target is cleared just below on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadC = null;
    target.rvCorp = null;
    target.vsCorp = null;
  }
}
