/*
 * Wires the OHL screen's views into the fragment's fields by looking each one up by resource ID
 * under a root view, and clears those fields again on unbind. The constructor must run after the
 * layout is inflated, and unbind may be called only once per instance.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOpenVsHighLow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark the bindings as already
   * cleared.
   */
  private FragOpenVsHighLow target;

  public FragOpenVsHighLow_ViewBinding(FragOpenVsHighLow target, View source) {
    this.target = target;

    // A missing ID or a view of another class makes the lookup fail here. The quoted field name
    // labels that error.
    target.highOHL = Utils.findRequiredViewAsType(source, R.id.highOHL, "field 'highOHL'", TextView.class);
    target.lowOHL = Utils.findRequiredViewAsType(source, R.id.lowOHL, "field 'lowOHL'", TextView.class);
    // The resource IDs need not match the field names: rlHigh is found under rlHighOHL and
    // spSector under spSectorSH2.
    target.rlHigh = Utils.findRequiredViewAsType(source, R.id.rlHighOHL, "field 'rlHigh'", RelativeLayout.class);
    target.rlLow = Utils.findRequiredViewAsType(source, R.id.rlLowOHL, "field 'rlLow'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerOHL, "field 'pager'", ViewPager.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragOpenVsHighLow target = this.target;
    // A second unbind finds null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highOHL = null;
    target.lowOHL = null;
    target.rlHigh = null;
    target.rlLow = null;
    target.pager = null;
    target.spSector = null;
    target.spExch = null;
  }
}
