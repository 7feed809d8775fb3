/*
 * Fills FragBearish's five @BindView fields from its inflated layout when FragBearish binds, and
 * sets them back to null in unbind; a second unbind throws IllegalStateException.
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

public class FragBearish_ViewBinding implements Unbinder {
  private FragBearish target;

  @UiThread
  public FragBearish_ViewBinding(FragBearish target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view has another type, so
    // frag_bullbear must contain all five views with these types.
    target.inMoney = Utils.findRequiredViewAsType(source, R.id.rlInB, "field 'inMoney'", RelativeLayout.class);
    target.outMoney = Utils.findRequiredViewAsType(source, R.id.rlOutB, "field 'outMoney'", RelativeLayout.class);
    target.tvInMoney = Utils.findRequiredViewAsType(source, R.id.tvInMoney, "field 'tvInMoney'", TextView.class);
    target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tvOutMoney, "field 'tvOutMoney'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerBullBear, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragBearish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above makes any later unbind fail.
    this.target = null;

    target.inMoney = null;
    target.outMoney = null;
    target.tvInMoney = null;
    target.tvOutMoney = null;
    target.pager = null;
  }
}
