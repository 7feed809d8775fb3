/*
 * Wires FragBullish's five layout views from the inflated view by id; the ButterKnife helper
 * throws when a required view is missing or has another type. unbind sets those fields back to
 * null and clears the stored target.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBullish_ViewBinding implements Unbinder {
  private FragBullish target;

  public FragBullish_ViewBinding(FragBullish target, View source) {
    this.target = target;

    target.inMoney = Utils.findRequiredViewAsType(source, R.id.rlInB, "field 'inMoney'", RelativeLayout.class);
    target.outMoney = Utils.findRequiredViewAsType(source, R.id.rlOutB, "field 'outMoney'", RelativeLayout.class);
    target.tvInMoney = Utils.findRequiredViewAsType(source, R.id.tvInMoney, "field 'tvInMoney'", TextView.class);
    target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tvOutMoney, "field 'tvOutMoney'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerBullBear, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragBullish target = this.target;
    // A second call finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inMoney = null;
    target.outMoney = null;
    target.tvInMoney = null;
    target.tvOutMoney = null;
    target.pager = null;
  }
}
