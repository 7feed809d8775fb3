/*
 * ButterKnife binding for FragIndexAnalytics: it fills eleven package-visible fields (an image,
 * six text views, two relative layouts, a spinner and a pager) from the inflated layout, and
 * unbind sets them back to null. findRequiredViewAsType throws when an id is missing or has the
 * wrong type, naming the field in the message.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIndexAnalytics_ViewBinding implements Unbinder {
  private FragIndexAnalytics target;

  public FragIndexAnalytics_ViewBinding(FragIndexAnalytics target, View source) {
    this.target = target;

    target.imgExpandNA = Utils.findRequiredViewAsType(source, R.id.imgExpandNA, "field 'imgExpandNA'", ImageView.class);
    target.tvNiftyNA = Utils.findRequiredViewAsType(source, R.id.tvNiftyNA, "field 'tvNiftyNA'", TextView.class);
    target.tvBankNiftyNA = Utils.findRequiredViewAsType(source, R.id.tvBankNiftyNA, "field 'tvBankNiftyNA'", TextView.class);
    target.rlNiftyNA = Utils.findRequiredViewAsType(source, R.id.rlNiftyNA, "field 'rlNiftyNA'", RelativeLayout.class);
    target.rlBankNiftyNA = Utils.findRequiredViewAsType(source, R.id.rlBankNiftyNA, "field 'rlBankNiftyNA'", RelativeLayout.class);
    target.spCallPutNA = Utils.findRequiredViewAsType(source, R.id.spCallPutNA, "field 'spCallPutNA'", Spinner.class);
    // From here the ids differ from the field names (tvnearP feeds tvNear, pagerNA feeds pager),
    // so renaming either side means editing this line.
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tvnearP, "field 'tvNear'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvnnextP, "field 'tvNext'", TextView.class);
    target.tvFar = Utils.findRequiredViewAsType(source, R.id.tvfarP, "field 'tvFar'", TextView.class);
    target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tvspotP, "field 'tvSpot'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerNA, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragIndexAnalytics target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpandNA = null;
    target.tvNiftyNA = null;
    target.tvBankNiftyNA = null;
    target.rlNiftyNA = null;
    target.rlBankNiftyNA = null;
    target.spCallPutNA = null;
    target.tvNear = null;
    target.tvNext = null;
    target.tvFar = null;
    target.tvSpot = null;
    target.pager = null;
  }
}
