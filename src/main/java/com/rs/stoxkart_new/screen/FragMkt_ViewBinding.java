/*
 * Binds FragMkt's five menu layouts from an inflated view and clears them again. The constructor
 * looks up each view by id and stores it in the matching package-private field of the target.
 * unbind drops the target and nulls those fields, and it may be called only once.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragMkt_ViewBinding implements Unbinder {
  private FragMkt target;

  @UiThread
  public FragMkt_ViewBinding(FragMkt target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is missing from the
    // layout or the view is not a LinearLayout, so a layout change surfaces at bind time.
    target.llBullSS = Utils.findRequiredViewAsType(source, R.id.llBullSS, "field 'llBullSS'", LinearLayout.class);
    target.llBearSS = Utils.findRequiredViewAsType(source, R.id.llBearSS, "field 'llBearSS'", LinearLayout.class);
    target.llNeutSS = Utils.findRequiredViewAsType(source, R.id.llNeutSS, "field 'llNeutSS'", LinearLayout.class);
    target.llIVScanSS = Utils.findRequiredViewAsType(source, R.id.llIVScanSS, "field 'llIVScanSS'", LinearLayout.class);
    target.llIndSS = Utils.findRequiredViewAsType(source, R.id.llIndSS, "field 'llIndSS'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMkt target = this.target;
    // A second unbind is refused because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBullSS = null;
    target.llBearSS = null;
    target.llNeutSS = null;
    target.llIVScanSS = null;
    target.llIndSS = null;
  }
}
