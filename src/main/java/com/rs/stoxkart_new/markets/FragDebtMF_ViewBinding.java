/*
 * Connects FragDebtMF's five RecyclerView fields to views in the inflated layout, and clears them
 * again. The constructor looks up each one by id and type; unbind sets all five to null, after
 * which the fragment must not touch the lists.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragDebtMF_ViewBinding implements Unbinder {
  private FragDebtMF target;

  @UiThread
  public FragDebtMF_ViewBinding(FragDebtMF target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.rvDebtMfIF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfIF, "field 'rvDebtMfIF'", RecyclerView.class);
    target.rvDebtMfSTIF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfSTIF, "field 'rvDebtMfSTIF'", RecyclerView.class);
    target.rvDebtMfUSTF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfUSTF, "field 'rvDebtMfUSTF'", RecyclerView.class);
    target.rvDebtMfGFL = Utils.findRequiredViewAsType(source, R.id.rvDebtMfGFL, "field 'rvDebtMfGFL'", RecyclerView.class);
    target.rvDebtMfFMP = Utils.findRequiredViewAsType(source, R.id.rvDebtMfFMP, "field 'rvDebtMfFMP'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDebtMF target = this.target;
    // target is read and set to null before the fields are cleared, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDebtMfIF = null;
    target.rvDebtMfSTIF = null;
    target.rvDebtMfUSTF = null;
    target.rvDebtMfGFL = null;
    target.rvDebtMfFMP = null;
  }
}
