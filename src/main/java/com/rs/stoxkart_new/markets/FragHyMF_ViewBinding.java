/*
 * Assigns FragHyMF's five RecyclerView fields from the inflated layout and nulls them on unbind,
 * which throws if called a second time. FragHyMF must not touch these fields before binding or
 * after unbind.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragHyMF_ViewBinding implements Unbinder {
  private FragHyMF target;

  @UiThread
  public FragHyMF_ViewBinding(FragHyMF target, View source) {
    this.target = target;

    // Each id must exist in the layout as a RecyclerView, or the lookup throws and names the field
    // in its message.
    target.rvHybMIP = Utils.findRequiredViewAsType(source, R.id.rvHybMIP, "field 'rvHybMIP'", RecyclerView.class);
    target.rvHybDO = Utils.findRequiredViewAsType(source, R.id.rvHybDO, "field 'rvHybDO'", RecyclerView.class);
    target.rvHybCP = Utils.findRequiredViewAsType(source, R.id.rvHybCP, "field 'rvHybCP'", RecyclerView.class);
    target.rvHybAF = Utils.findRequiredViewAsType(source, R.id.rvHybAF, "field 'rvHybAF'", RecyclerView.class);
    target.rvHybEO = Utils.findRequiredViewAsType(source, R.id.rvHybEO, "field 'rvHybEO'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragHyMF target = this.target;
    // Clearing target first is what makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHybMIP = null;
    target.rvHybDO = null;
    target.rvHybCP = null;
    target.rvHybAF = null;
    target.rvHybEO = null;
  }
}
