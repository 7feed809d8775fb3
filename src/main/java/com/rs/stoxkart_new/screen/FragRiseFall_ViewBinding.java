package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Binds FragRiseFall's exchange and sector spinners, two counter texts and two row containers from
 * its root view, and releases them all in unbind.
 */
public class FragRiseFall_ViewBinding implements Unbinder {
  private FragRiseFall target;

  @UiThread
  public FragRiseFall_ViewBinding(FragRiseFall target, View source) {
    this.target = target;

    // spExchSH2 and spSectorSH2 are also read by FragResistanceSupport_ViewBinding, where the
    // sector spinner goes to a field named spinnerSI.
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
    target.tvVolUpPriceUp = Utils.findRequiredViewAsType(source, R.id.tvVolUpPriceUp, "field 'tvVolUpPriceUp'", TextView.class);
    target.tvVolUpPriceDown = Utils.findRequiredViewAsType(source, R.id.tvVolUpPriceDown, "field 'tvVolUpPriceDown'", TextView.class);
    // rlFirst takes rlVUPU_RF and rlSecond takes rlVUPD_RF, so swapping these two lines would swap
    // the rows the fragment treats as first and second.
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rlVUPU_RF, "field 'rlFirst'", RelativeLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rlVUPD_RF, "field 'rlSecond'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRiseFall target = this.target;
    // Only the first unbind succeeds; a later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spSector = null;
    target.tvVolUpPriceUp = null;
    target.tvVolUpPriceDown = null;
    target.rlFirst = null;
    target.rlSecond = null;
  }
}
