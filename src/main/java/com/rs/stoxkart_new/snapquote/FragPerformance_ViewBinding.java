/*
 * Connects the 21 annotated view fields of FragPerformance to views in an inflated layout and
 * later clears them, through the Unbinder returned by ButterKnife.bind. The constructor looks up
 * each view by id and assigns it, and unbind nulls the same fields so the fragment drops its view
 * references.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragPerformance_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; unbind sets it to null to mark this binding as spent.
   */
  private FragPerformance target;

  /**
   * Each lookup finds the id under source and checks that the view is of the stated class. A
   * missing or wrongly typed view raises an exception whose message names the quoted field, and
   * any fields after it stay unassigned.
   */
  @UiThread
  public FragPerformance_ViewBinding(FragPerformance target, View source) {
    this.target = target;

    target.negPDay1 = Utils.findRequiredViewAsType(source, R.id.negPDay1, "field 'negPDay1'", ProgressBar.class);
    target.posPDay1 = Utils.findRequiredViewAsType(source, R.id.posPDay1, "field 'posPDay1'", ProgressBar.class);
    target.negPWeek1 = Utils.findRequiredViewAsType(source, R.id.negPWeek1, "field 'negPWeek1'", ProgressBar.class);
    target.posPWeek1 = Utils.findRequiredViewAsType(source, R.id.posPWeek1, "field 'posPWeek1'", ProgressBar.class);
    target.negPWeek2 = Utils.findRequiredViewAsType(source, R.id.negPWeek2, "field 'negPWeek2'", ProgressBar.class);
    target.posPWeek2 = Utils.findRequiredViewAsType(source, R.id.posPWeek2, "field 'posPWeek2'", ProgressBar.class);
    target.negPMonth1 = Utils.findRequiredViewAsType(source, R.id.negPMonth1, "field 'negPMonth1'", ProgressBar.class);
    target.posPMonth1 = Utils.findRequiredViewAsType(source, R.id.posPMonth1, "field 'posPMonth1'", ProgressBar.class);
    target.negPWeek52 = Utils.findRequiredViewAsType(source, R.id.negPWeek52, "field 'negPWeek52'", ProgressBar.class);
    target.posPWeek52 = Utils.findRequiredViewAsType(source, R.id.posPWeek52, "field 'posPWeek52'", ProgressBar.class);
    target.tvDchg = Utils.findRequiredViewAsType(source, R.id.tvDchg, "field 'tvDchg'", TextView.class);
    target.tvW1Chng = Utils.findRequiredViewAsType(source, R.id.tvW1Chng, "field 'tvW1Chng'", TextView.class);
    target.tvW2Chng = Utils.findRequiredViewAsType(source, R.id.tvW2Chng, "field 'tvW2Chng'", TextView.class);
    target.tvM1Chng = Utils.findRequiredViewAsType(source, R.id.tvM1Chng, "field 'tvM1Chng'", TextView.class);
    target.tvW52Chng = Utils.findRequiredViewAsType(source, R.id.tvW52Chng, "field 'tvW52Chng'", TextView.class);
    target.negPMonth3 = Utils.findRequiredViewAsType(source, R.id.negPMonth3, "field 'negPMonth3'", ProgressBar.class);
    target.posPMonth3 = Utils.findRequiredViewAsType(source, R.id.posPMonth3, "field 'posPMonth3'", ProgressBar.class);
    target.tvM3Chng = Utils.findRequiredViewAsType(source, R.id.tvM3Chng, "field 'tvM3Chng'", TextView.class);
    target.negPYear2 = Utils.findRequiredViewAsType(source, R.id.negPYear2, "field 'negPYear2'", ProgressBar.class);
    target.posPYear2 = Utils.findRequiredViewAsType(source, R.id.posPYear2, "field 'posPYear2'", ProgressBar.class);
    target.tvYear2 = Utils.findRequiredViewAsType(source, R.id.tvYear2, "field 'tvYear2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPerformance target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the fragment holds no view references
    // once this returns.
    target.negPDay1 = null;
    target.posPDay1 = null;
    target.negPWeek1 = null;
    target.posPWeek1 = null;
    target.negPWeek2 = null;
    target.posPWeek2 = null;
    target.negPMonth1 = null;
    target.posPMonth1 = null;
    target.negPWeek52 = null;
    target.posPWeek52 = null;
    target.tvDchg = null;
    target.tvW1Chng = null;
    target.tvW2Chng = null;
    target.tvM1Chng = null;
    target.tvW52Chng = null;
    target.negPMonth3 = null;
    target.posPMonth3 = null;
    target.tvM3Chng = null;
    target.negPYear2 = null;
    target.posPYear2 = null;
    target.tvYear2 = null;
  }
}
