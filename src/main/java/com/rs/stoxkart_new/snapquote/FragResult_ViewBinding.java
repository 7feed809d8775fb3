/*
 * Connects FragResult's annotated view fields to the views found by id in the inflated layout, and
 * detaches them again. The constructor fills each field, and findRequiredViewAsType throws an
 * exception naming the field when an id is absent or has the wrong type. unbind nulls every field
 * and may be called only once.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragResult_ViewBinding implements Unbinder {
  private FragResult target;

  @UiThread
  public FragResult_ViewBinding(FragResult target, View source) {
    this.target = target;

    target.spRes = Utils.findRequiredViewAsType(source, R.id.spRes, "field 'spRes'", Spinner.class);
    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
    target.vwBalance = Utils.findRequiredViewAsType(source, R.id.vwBalance, "field 'vwBalance'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragResult target = this.target;
    // A second unbind finds target null and throws; FragResult wraps its call in a try block.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so a callback that reaches them afterwards
    // throws NullPointerException.
    target.spRes = null;
    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.tvLoadSF = null;
    target.llKeyHeadF = null;
    target.llHeaderCol = null;
    target.vwBalance = null;
  }
}
