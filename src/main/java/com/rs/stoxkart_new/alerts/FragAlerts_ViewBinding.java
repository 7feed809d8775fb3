/*
 * Binds and releases the two views that FragAlerts uses: the constructor looks up tvLoadAL and
 * rvAlertsAL in the inflated layout, and unbind clears them again.
 */
package com.rs.stoxkart_new.alerts;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragAlerts_ViewBinding implements Unbinder {
  private FragAlerts target;

  @UiThread
  public FragAlerts_ViewBinding(FragAlerts target, View source) {
    this.target = target;

    target.tvLoadAL = Utils.findRequiredViewAsType(source, R.id.tvLoadAL, "field 'tvLoadAL'", TextView.class);
    target.rvAlertsAL = Utils.findRequiredViewAsType(source, R.id.rvAlertsAL, "field 'rvAlertsAL'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragAlerts target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadAL = null;
    target.rvAlertsAL = null;
  }
}
