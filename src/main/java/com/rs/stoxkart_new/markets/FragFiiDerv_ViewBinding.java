/*
 * Connects a FragFiiDerv to the views of its inflated layout and later releases them. The
 * constructor finds the loading label, the list, and the label, underline and clickable container
 * of each of the four derivative tabs by id in the source view, and stores each in the matching
 * fragment field. unbind sets all of these fields to null and drops the target, so each binding
 * can be unbound once.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFiiDerv_ViewBinding implements Unbinder {
  private FragFiiDerv target;

  /**
   * The source must contain every listed id, because each lookup is a required one.
   */
  public FragFiiDerv_ViewBinding(FragFiiDerv target, View source) {
    this.target = target;

    target.tvLoadFiiDerv = Utils.findRequiredViewAsType(source, R.id.tvLoadFiiDerv, "field 'tvLoadFiiDerv'", TextView.class);
    target.tvIdxFut = Utils.findRequiredViewAsType(source, R.id.tvIdxFut, "field 'tvIdxFut'", TextView.class);
    // The underline views need no concrete widget type, so they are fetched without a type check.
    target.viewIdxFut = Utils.findRequiredView(source, R.id.viewIdxFut, "field 'viewIdxFut'");
    target.rlIdxFut = Utils.findRequiredViewAsType(source, R.id.rlIdxFut, "field 'rlIdxFut'", RelativeLayout.class);
    target.tvIdxOpt = Utils.findRequiredViewAsType(source, R.id.tvIdxOpt, "field 'tvIdxOpt'", TextView.class);
    target.viewIdxOpt = Utils.findRequiredView(source, R.id.viewIdxOpt, "field 'viewIdxOpt'");
    target.rlIdxOpt = Utils.findRequiredViewAsType(source, R.id.rlIdxOpt, "field 'rlIdxOpt'", RelativeLayout.class);
    target.tvStkFut = Utils.findRequiredViewAsType(source, R.id.tvStkFut, "field 'tvStkFut'", TextView.class);
    target.viewStkFut = Utils.findRequiredView(source, R.id.viewStkFut, "field 'viewStkFut'");
    target.rlStkFut = Utils.findRequiredViewAsType(source, R.id.rlStkFut, "field 'rlStkFut'", RelativeLayout.class);
    target.tvStkOpt = Utils.findRequiredViewAsType(source, R.id.tvStkOpt, "field 'tvStkOpt'", TextView.class);
    target.viewStkOpt = Utils.findRequiredView(source, R.id.viewStkOpt, "field 'viewStkOpt'");
    target.rlStkOpt = Utils.findRequiredViewAsType(source, R.id.rlStkOpt, "field 'rlStkOpt'", RelativeLayout.class);
    target.rvFiiDerv = Utils.findRequiredViewAsType(source, R.id.rvFiiDerv, "field 'rvFiiDerv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragFiiDerv target = this.target;
    // Calling unbind again after the bindings are cleared throws here and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding holds no reference to the fragment after this
    // call.
    this.target = null;

    target.tvLoadFiiDerv = null;
    target.tvIdxFut = null;
    target.viewIdxFut = null;
    target.rlIdxFut = null;
    target.tvIdxOpt = null;
    target.viewIdxOpt = null;
    target.rlIdxOpt = null;
    target.tvStkFut = null;
    target.viewStkFut = null;
    target.rlStkFut = null;
    target.tvStkOpt = null;
    target.viewStkOpt = null;
    target.rlStkOpt = null;
    target.rvFiiDerv = null;
  }
}
