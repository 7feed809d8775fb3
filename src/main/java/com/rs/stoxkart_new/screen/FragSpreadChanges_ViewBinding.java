/*
 * Fills five view fields of FragSpreadChanges from the inflated layout by id, and unbind sets them
 * back to null. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragSpreadChanges_ViewBinding implements Unbinder {
  private FragSpreadChanges target;

  @UiThread
  public FragSpreadChanges_ViewBinding(FragSpreadChanges target, View source) {
    this.target = target;

    target.tvLongSC = Utils.findRequiredViewAsType(source, R.id.tvLongSC, "field 'tvLongSC'", TextView.class);
    target.tvShortSC = Utils.findRequiredViewAsType(source, R.id.tvShortSC, "field 'tvShortSC'", TextView.class);
    target.rlLongSC = Utils.findRequiredViewAsType(source, R.id.rlLongSC, "field 'rlLongSC'", RelativeLayout.class);
    target.rlShortSC = Utils.findRequiredViewAsType(source, R.id.rlShortSC, "field 'rlShortSC'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerSC, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragSpreadChanges target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLongSC = null;
    target.tvShortSC = null;
    target.rlLongSC = null;
    target.rlShortSC = null;
    target.pager = null;
  }
}
