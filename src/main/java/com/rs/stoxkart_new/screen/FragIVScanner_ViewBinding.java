/*
 * ButterKnife binding for FragIVScanner: the constructor finds each required view in the inflated
 * layout and assigns it to the fragment's package-visible fields, and unbind sets them back to
 * null. findRequiredViewAsType throws when an id is missing or has the wrong type; the quoted
 * field name goes into that error.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIVScanner_ViewBinding implements Unbinder {
  private FragIVScanner target;

  public FragIVScanner_ViewBinding(FragIVScanner target, View source) {
    this.target = target;

    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rlCall, "field 'rlCall'", RelativeLayout.class);
    target.rlPut = Utils.findRequiredViewAsType(source, R.id.rlPut, "field 'rlPut'", RelativeLayout.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.tvPut = Utils.findRequiredViewAsType(source, R.id.tvPut, "field 'tvPut'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerDel, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragIVScanner target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCall = null;
    target.rlPut = null;
    target.tvCall = null;
    target.tvPut = null;
    target.pager = null;
  }
}
