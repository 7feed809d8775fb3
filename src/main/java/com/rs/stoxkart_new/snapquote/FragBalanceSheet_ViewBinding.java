/*
 * Connects FragBalanceSheet's view fields to the inflated balance_sheet layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field.
 * findRequiredViewAsType throws an exception naming the field if a view is missing or of another
 * type. unbind nulls the same nine fields and works once per binding.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBalanceSheet_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it doubles as the marker that the bindings are
   * still live.
   */
  private FragBalanceSheet target;

  public FragBalanceSheet_ViewBinding(FragBalanceSheet target, View source) {
    this.target = target;

    target.spBal = Utils.findRequiredViewAsType(source, R.id.spBal, "field 'spBal'", Spinner.class);
    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.vwBalance = Utils.findRequiredViewAsType(source, R.id.vwBalance, "field 'vwBalance'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds this null and throws instead of clearing an already-cleared fragment.
    FragBalanceSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spBal = null;
    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.tvLoadSF = null;
    target.llHeaderCol = null;
    target.llKeyHeadF = null;
    target.vwBalance = null;
  }
}
