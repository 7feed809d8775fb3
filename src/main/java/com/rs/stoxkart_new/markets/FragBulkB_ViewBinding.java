/*
 * Wires FragBulkB's three view fields to views in its inflated layout, looked up by id.
 * ButterKnife.bind finds this class by the name of the target class. The constructor fills the
 * fields, and unbind sets them back to null, so the fragment holds no views after it is released.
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

public class FragBulkB_ViewBinding implements Unbinder {
  private FragBulkB target;

  @UiThread
  public FragBulkB_ViewBinding(FragBulkB target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, naming the
    // field in the message, so a layout without these views fails at bind time.
    target.rvBulkB = Utils.findRequiredViewAsType(source, R.id.rvBulkB, "field 'rvBulkB'", RecyclerView.class);
    target.vsBulkB = Utils.findRequiredViewAsType(source, R.id.vsBulkB, "field 'vsBulkB'", ViewSwitcher.class);
    target.tvLoadBB = Utils.findRequiredViewAsType(source, R.id.tvLoadBB, "field 'tvLoadBB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBulkB target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBulkB = null;
    target.vsBulkB = null;
    target.tvLoadBB = null;
  }
}
