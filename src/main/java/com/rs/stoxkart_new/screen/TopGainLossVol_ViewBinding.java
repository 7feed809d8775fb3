/*
 * Connects a TopGainLossVol screen to its layout: the constructor looks up ten views by resource
 * id, checks each one's type and stores it in the matching field of the target. unbind() later
 * clears those same fields. It must run at most once per binding, because the target reference is
 * dropped on the first call.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class TopGainLossVol_ViewBinding implements Unbinder {
  private TopGainLossVol target;

  @UiThread
  public TopGainLossVol_ViewBinding(TopGainLossVol target) {
    // With no view given, the lookup starts from the window's decor view, so any view in the whole
    // window layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopGainLossVol_ViewBinding(TopGainLossVol target, View source) {
    this.target = target;

    target.spExchG = Utils.findRequiredViewAsType(source, R.id.spExchG, "field 'spExchG'", Spinner.class);
    target.spSegmentG = Utils.findRequiredViewAsType(source, R.id.spSegmentG, "field 'spSegmentG'", Spinner.class);
    // The field spSectorG is filled from the id spIndicesG, so the field name and the layout id
    // differ here.
    target.spSectorG = Utils.findRequiredViewAsType(source, R.id.spIndicesG, "field 'spSectorG'", Spinner.class);
    target.spMovers = Utils.findRequiredViewAsType(source, R.id.spMovers, "field 'spMovers'", Spinner.class);
    target.rvGainers = Utils.findRequiredViewAsType(source, R.id.rvAllTopGainers, "field 'rvGainers'", RecyclerView.class);
    target.vsGainers = Utils.findRequiredViewAsType(source, R.id.vsGainers, "field 'vsGainers'", ViewSwitcher.class);
    target.tvLoadGain = Utils.findRequiredViewAsType(source, R.id.tvLoadGain, "field 'tvLoadGain'", TextView.class);
    target.imageSwitchTGL = Utils.findRequiredViewAsType(source, R.id.imageSwitchTGL, "field 'imageSwitchTGL'", ImageSwitcher.class);
    target.ivBackG = Utils.findRequiredViewAsType(source, R.id.ivBackG, "field 'ivBackG'", ImageView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopGainLossVol target = this.target;
    // A second call finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExchG = null;
    target.spSegmentG = null;
    target.spSectorG = null;
    target.spMovers = null;
    target.rvGainers = null;
    target.vsGainers = null;
    target.tvLoadGain = null;
    target.imageSwitchTGL = null;
    target.ivBackG = null;
    target.llIndicator = null;
  }
}
