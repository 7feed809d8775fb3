/*
 * Assigns the spinners, text views, RecyclerView, layouts and ViewSwitcher of FragNetPosition from
 * an inflated layout, and clears them in unbind(). The fragment's fields are written directly, so
 * they are usable only after this constructor has run.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNetPosition_ViewBinding implements Unbinder {
  private FragNetPosition target;

  public FragNetPosition_ViewBinding(FragNetPosition target, View source) {
    this.target = target;

    // Any missing id or wrong view class makes the lookup throw, so the binding fails as a whole.
    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    // Field names and ids differ here: tvLoad reads R.id.tvLoadO and spinProd reads
    // R.id.spinStatO, so renaming either id in the layout breaks this binding.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.valPositionPL = Utils.findRequiredViewAsType(source, R.id.valPositionPL, "field 'valPositionPL'", TextView.class);
    target.valmtmPL = Utils.findRequiredViewAsType(source, R.id.valmtmPL, "field 'valmtmPL'", TextView.class);
    target.valrealPL = Utils.findRequiredViewAsType(source, R.id.valrealPL, "field 'valrealPL'", TextView.class);
    target.spinProd = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinProd'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    target.vsNetPos = Utils.findRequiredViewAsType(source, R.id.vsNetPos, "field 'vsNetPos'", ViewSwitcher.class);
    target.btnsquareoff = Utils.findRequiredViewAsType(source, R.id.btnsquareoff, "field 'btnsquareoff'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragNetPosition target = this.target;
    // target is cleared before the fields, so a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSegO = null;
    target.tvLoad = null;
    target.valPositionPL = null;
    target.valmtmPL = null;
    target.valrealPL = null;
    target.spinProd = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsNetPos = null;
    target.btnsquareoff = null;
  }
}
