/*
 * Connects FragFundTransfer's three bound fields to views found by id in the given root view,
 * failing if any is missing or of the wrong type. unbind sets those fields back to null and
 * releases the target.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFundTransfer_ViewBinding implements Unbinder {
  private FragFundTransfer target;

  @UiThread
  public FragFundTransfer_ViewBinding(FragFundTransfer target, View source) {
    this.target = target;

    target.tlTopFundtranser = Utils.findRequiredViewAsType(source, R.id.tlTopFundtranser, "field 'tlTopFundtranser'", TabLayout.class);
    target.viewPagerFundtranfer = Utils.findRequiredViewAsType(source, R.id.viewPagerFundtranfer, "field 'viewPagerFundtranfer'", ViewPager.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFundTransfer target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopFundtranser = null;
    target.viewPagerFundtranfer = null;
    target.tvNote = null;
  }
}
