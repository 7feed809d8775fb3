/*
 * Binds and releases the view fields of FragIndicators. The constructor looks up each numeric
 * label and signal label by id in the inflated view and stores it on the fragment, and unbind sets
 * every one back to null. An instance of it is what ButterKnife.bind returns in
 * FragIndicators.onCreateView, so each id used here has to exist in that layout.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;

public class FragIndicators_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; once it is null, the bindings count as cleared.
   */
  private FragIndicators target;

  public FragIndicators_ViewBinding(FragIndicators target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the given class, so a mismatched layout fails at bind time rather than at first
    // use.
    target.tvValRsi = Utils.findRequiredViewAsType(source, R.id.tvValRsi, "field 'tvValRsi'", TextView.class);
    target.tvValCci = Utils.findRequiredViewAsType(source, R.id.tvValCci, "field 'tvValCci'", TextView.class);
    target.tvValWilliam = Utils.findRequiredViewAsType(source, R.id.tvValWilliam, "field 'tvValWilliam'", TextView.class);
    target.tvValMoney = Utils.findRequiredViewAsType(source, R.id.tvValMoney, "field 'tvValMoney'", TextView.class);
    target.tvValRate = Utils.findRequiredViewAsType(source, R.id.tvValRate, "field 'tvValRate'", TextView.class);
    target.tvValStd = Utils.findRequiredViewAsType(source, R.id.tvValStd, "field 'tvValStd'", TextView.class);
    target.tvValMacd = Utils.findRequiredViewAsType(source, R.id.tvValMacd, "field 'tvValMacd'", TextView.class);
    target.tvValAdx = Utils.findRequiredViewAsType(source, R.id.tvValAdx, "field 'tvValAdx'", TextView.class);
    target.tvValAtr = Utils.findRequiredViewAsType(source, R.id.tvValAtr, "field 'tvValAtr'", TextView.class);
    target.tvValStoch = Utils.findRequiredViewAsType(source, R.id.tvValStoch, "field 'tvValStoch'", TextView.class);
    target.tvValRsc = Utils.findRequiredViewAsType(source, R.id.tvValRsc, "field 'tvValRsc'", TextView.class);
    // Signal labels are looked up as MyTextView, so the layout must declare them with that class
    // or a subclass.
    target.tvRangeRSI = Utils.findRequiredViewAsType(source, R.id.tvRangeRSI, "field 'tvRangeRSI'", MyTextView.class);
    target.tvRangeCCI = Utils.findRequiredViewAsType(source, R.id.tvRangeCCI, "field 'tvRangeCCI'", MyTextView.class);
    target.tvRangeW = Utils.findRequiredViewAsType(source, R.id.tvRangeW, "field 'tvRangeW'", MyTextView.class);
    target.tvRangeMon = Utils.findRequiredViewAsType(source, R.id.tvRangeMon, "field 'tvRangeMon'", MyTextView.class);
    target.tvRangeRate = Utils.findRequiredViewAsType(source, R.id.tvRangeRate, "field 'tvRangeRate'", MyTextView.class);
    target.tvRangeStd = Utils.findRequiredViewAsType(source, R.id.tvRangeStd, "field 'tvRangeStd'", MyTextView.class);
    target.tvRangeMacd = Utils.findRequiredViewAsType(source, R.id.tvRangeMacd, "field 'tvRangeMacd'", MyTextView.class);
    target.tvRangeAdx = Utils.findRequiredViewAsType(source, R.id.tvRangeAdx, "field 'tvRangeAdx'", MyTextView.class);
    target.tvRangeAtr = Utils.findRequiredViewAsType(source, R.id.tvRangeAtr, "field 'tvRangeAtr'", MyTextView.class);
    target.tvRangeStoch = Utils.findRequiredViewAsType(source, R.id.tvRangeStoch, "field 'tvRangeStoch'", MyTextView.class);
    target.tvRangeRsc = Utils.findRequiredViewAsType(source, R.id.tvRangeRsc, "field 'tvRangeRsc'", MyTextView.class);
  }

  @Override
  public void unbind() {
    FragIndicators target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling every field drops the fragment's references to the views; any code touching these
    // fields after unbind sees null.
    target.tvValRsi = null;
    target.tvValCci = null;
    target.tvValWilliam = null;
    target.tvValMoney = null;
    target.tvValRate = null;
    target.tvValStd = null;
    target.tvValMacd = null;
    target.tvValAdx = null;
    target.tvValAtr = null;
    target.tvValStoch = null;
    target.tvValRsc = null;
    target.tvRangeRSI = null;
    target.tvRangeCCI = null;
    target.tvRangeW = null;
    target.tvRangeMon = null;
    target.tvRangeRate = null;
    target.tvRangeStd = null;
    target.tvRangeMacd = null;
    target.tvRangeAdx = null;
    target.tvRangeAtr = null;
    target.tvRangeStoch = null;
    target.tvRangeRsc = null;
  }
}
