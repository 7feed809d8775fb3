/*
 * Connects FragEqMF's five RecyclerView fields to the views with matching ids inside the inflated
 * layout, and clears them again on unbind. The constructor fills the fields, and unbind nulls them
 * and forgets the fragment.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragEqMF_ViewBinding implements Unbinder {
  private FragEqMF target;

  @UiThread
  public FragEqMF_ViewBinding(FragEqMF target, View source) {
    this.target = target;

    // Each lookup fails at once with a message naming the field if the id is absent or the view is
    // not a RecyclerView.
    target.rvEqMfLargeCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfLargeCap, "field 'rvEqMfLargeCap'", RecyclerView.class);
    target.rvEqMfSMCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfSMCap, "field 'rvEqMfSMCap'", RecyclerView.class);
    target.rvEqMfSmallCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfSmallCap, "field 'rvEqMfSmallCap'", RecyclerView.class);
    target.rvEqMfElss = Utils.findRequiredViewAsType(source, R.id.rvEqMfElss, "field 'rvEqMfElss'", RecyclerView.class);
    target.rvEqMfMulCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfMulCap, "field 'rvEqMfMulCap'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragEqMF target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEqMfLargeCap = null;
    target.rvEqMfSMCap = null;
    target.rvEqMfSmallCap = null;
    target.rvEqMfElss = null;
    target.rvEqMfMulCap = null;
  }
}
