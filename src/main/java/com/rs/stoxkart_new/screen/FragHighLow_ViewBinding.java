/*
 * Fills eight FragHighLow fields (two text views, a pager, two relative layouts and three
 * spinners) with views found by id in the source view. Each lookup fails if the view is missing or
 * of the wrong type. unbind sets all eight back to null.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragHighLow_ViewBinding implements Unbinder {
  private FragHighLow target;

  @UiThread
  public FragHighLow_ViewBinding(FragHighLow target, View source) {
    this.target = target;

    target.highHL = Utils.findRequiredViewAsType(source, R.id.highHL, "field 'highHL'", TextView.class);
    target.lowHL = Utils.findRequiredViewAsType(source, R.id.lowHL, "field 'lowHL'", TextView.class);
    // Field names differ from view ids here: pager uses pagerNHL, and the two layouts and three
    // spinners below use rlhighHL, rllowHL and the SH3 ids. Renaming a layout id means changing
    // the matching line.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerNHL, "field 'pager'", ViewPager.class);
    target.rlHigh = Utils.findRequiredViewAsType(source, R.id.rlhighHL, "field 'rlHigh'", RelativeLayout.class);
    target.rlLow = Utils.findRequiredViewAsType(source, R.id.rllowHL, "field 'rlLow'", RelativeLayout.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spSector'", Spinner.class);
    target.spIndicator = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spIndicator'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragHighLow target = this.target;
    // Throws on a second call, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highHL = null;
    target.lowHL = null;
    target.pager = null;
    target.rlHigh = null;
    target.rlLow = null;
    target.spExch = null;
    target.spSector = null;
    target.spIndicator = null;
  }
}
