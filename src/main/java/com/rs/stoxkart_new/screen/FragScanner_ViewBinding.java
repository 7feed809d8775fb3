package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Looks up FragScanner's twelve scanner rows in its root view, assigns them to the fragment's
 * fields, and nulls the same twelve in unbind. FragScanner.init sets a click listener on each of
 * these fields, so all of them must be filled by the time onActivityCreated runs.
 */
public class FragScanner_ViewBinding implements Unbinder {
  private FragScanner target;

  @UiThread
  public FragScanner_ViewBinding(FragScanner target, View source) {
    this.target = target;

    // Every id must exist in the inflated frag_scanner root and be a LinearLayout. Otherwise the
    // lookup throws and onCreateView fails.
    target.llRiseFallSS = Utils.findRequiredViewAsType(source, R.id.llRiseFallSS, "field 'llRiseFallSS'", LinearLayout.class);
    target.llStrongWeakSS = Utils.findRequiredViewAsType(source, R.id.llStrongWeakSS, "field 'llStrongWeakSS'", LinearLayout.class);
    target.llVolumeSS = Utils.findRequiredViewAsType(source, R.id.llVolumeSS, "field 'llVolumeSS'", LinearLayout.class);
    target.llCirBreakSS = Utils.findRequiredViewAsType(source, R.id.llCirBreakSS, "field 'llCirBreakSS'", LinearLayout.class);
    target.llHighLowSS = Utils.findRequiredViewAsType(source, R.id.llHighLowSS, "field 'llHighLowSS'", LinearLayout.class);
    target.llSpreadSS = Utils.findRequiredViewAsType(source, R.id.llSpreadSS, "field 'llSpreadSS'", LinearLayout.class);
    target.llRnSSS = Utils.findRequiredViewAsType(source, R.id.llRnSSS, "field 'llRnSSS'", LinearLayout.class);
    target.llOpenHLSS = Utils.findRequiredViewAsType(source, R.id.llOpenHLSS, "field 'llOpenHLSS'", LinearLayout.class);
    target.llPremDiscFS = Utils.findRequiredViewAsType(source, R.id.llPremDiscFS, "field 'llPremDiscFS'", LinearLayout.class);
    // The field lllLSBuild reads id llLSBuild; the two names differ by one letter.
    target.lllLSBuild = Utils.findRequiredViewAsType(source, R.id.llLSBuild, "field 'lllLSBuild'", LinearLayout.class);
    target.llROPer = Utils.findRequiredViewAsType(source, R.id.llROPer, "field 'llROPer'", LinearLayout.class);
    target.llIndOpt = Utils.findRequiredViewAsType(source, R.id.llIndOpt, "field 'llIndOpt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragScanner target = this.target;
    // Setting target to null first means a repeated unbind throws instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRiseFallSS = null;
    target.llStrongWeakSS = null;
    target.llVolumeSS = null;
    target.llCirBreakSS = null;
    target.llHighLowSS = null;
    target.llSpreadSS = null;
    target.llRnSSS = null;
    target.llOpenHLSS = null;
    target.llPremDiscFS = null;
    target.lllLSBuild = null;
    target.llROPer = null;
    target.llIndOpt = null;
  }
}
