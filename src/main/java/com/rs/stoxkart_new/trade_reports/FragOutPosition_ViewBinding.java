/*
 * Binds the views that the FragOutPosition fragment uses from its inflated layout and releases
 * them again. The constructor looks up each id in the given root view and stores the cast view in
 * the fragment's field; a missing or wrongly typed view fails with an exception at bind time.
 * unbind nulls the same fields so the fragment no longer holds views, and it may run only once per
 * binding.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOutPosition_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind so a second call can be detected.
   */
  private FragOutPosition target;

  @UiThread
  public FragOutPosition_ViewBinding(FragOutPosition target, View source) {
    this.target = target;

    target.rvDpHolding = Utils.findRequiredViewAsType(source, R.id.rvDpHolding, "field 'rvDpHolding'", RecyclerView.class);
    target.vsBackPos = Utils.findRequiredViewAsType(source, R.id.vsBackPos, "field 'vsBackPos'", ViewSwitcher.class);
    target.tvLoadBack = Utils.findRequiredViewAsType(source, R.id.tvLoadBack, "field 'tvLoadBack'", TextView.class);
    target.tvDateTo = Utils.findRequiredViewAsType(source, R.id.tvDateTo, "field 'tvDateTo'", TextView.class);
    target.spSegmentPB = Utils.findRequiredViewAsType(source, R.id.spSegmentPB, "field 'spSegmentPB'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOutPosition target = this.target;
    // Calling unbind twice throws, so the owner must keep and release one binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so the binding is marked used even if a later
    // step fails.
    this.target = null;

    target.rvDpHolding = null;
    target.vsBackPos = null;
    target.tvLoadBack = null;
    target.tvDateTo = null;
    target.spSegmentPB = null;
  }
}
