/*
 * Binds FragLimitComm's annotated view fields through ButterKnife. The constructor looks up each
 * view by id in the inflated layout and assigns it to the matching fragment field, and unbind
 * later sets those fields back to null. ButterKnife.bind in FragLimitComm.onCreateView returns an
 * instance of this class, which the fragment keeps and unbinds in onDestroy.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLimitComm_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private FragLimitComm target;

  @UiThread
  public FragLimitComm_ViewBinding(FragLimitComm target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.tvNetAvF = Utils.findRequiredViewAsType(source, R.id.tvNetAvF, "field 'tvNetAvF'", TextView.class);
    target.tvWithDrA = Utils.findRequiredViewAsType(source, R.id.tvWithDrA, "field 'tvWithDrA'", TextView.class);
    target.tvFundTransfer = Utils.findRequiredViewAsType(source, R.id.tvFundTransfer, "field 'tvFundTransfer'", TextView.class);
    target.tvTotMgn = Utils.findRequiredViewAsType(source, R.id.tvTotMgn, "field 'tvTotMgn'", TextView.class);
    target.tvMgnUtil = Utils.findRequiredViewAsType(source, R.id.tvMgnUtil, "field 'tvMgnUtil'", TextView.class);
    target.tvSpanComm = Utils.findRequiredViewAsType(source, R.id.tvSpanComm, "field 'tvSpanComm'", TextView.class);
    target.tvExpComm = Utils.findRequiredViewAsType(source, R.id.tvExpComm, "field 'tvExpComm'", TextView.class);
    target.tvNetComm = Utils.findRequiredViewAsType(source, R.id.tvNetComm, "field 'tvNetComm'", TextView.class);
    target.tvBookedPLCO = Utils.findRequiredViewAsType(source, R.id.tvBookedPLCO, "field 'tvBookedPLCO'", TextView.class);
    target.tvUnrlPLCO = Utils.findRequiredViewAsType(source, R.id.tvUnrlPLCO, "field 'tvUnrlPLCO'", TextView.class);
    // The field name and the id differ here: listView is bound from R.id.listTotL.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listTotL, "field 'listView'", ExpandableListView.class);
    target.spSegL = Utils.findRequiredViewAsType(source, R.id.spSegL, "field 'spSegL'", Spinner.class);
    target.llSegWiseCO = Utils.findRequiredViewAsType(source, R.id.llSegWiseCO, "field 'llSegWiseCO'", LinearLayout.class);
    target.llItemWiseCO = Utils.findRequiredViewAsType(source, R.id.llItemWiseCO, "field 'llItemWiseCO'", LinearLayout.class);
    target.vsLimitComm = Utils.findRequiredViewAsType(source, R.id.vsLimitComm, "field 'vsLimitComm'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLimitComm target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call sees the cleared state.
    this.target = null;

    // Nulling every field stops the fragment from holding views of a destroyed layout.
    target.tvNetAvF = null;
    target.tvWithDrA = null;
    target.tvFundTransfer = null;
    target.tvTotMgn = null;
    target.tvMgnUtil = null;
    target.tvSpanComm = null;
    target.tvExpComm = null;
    target.tvNetComm = null;
    target.tvBookedPLCO = null;
    target.tvUnrlPLCO = null;
    target.listView = null;
    target.spSegL = null;
    target.llSegWiseCO = null;
    target.llItemWiseCO = null;
    target.vsLimitComm = null;
  }
}
