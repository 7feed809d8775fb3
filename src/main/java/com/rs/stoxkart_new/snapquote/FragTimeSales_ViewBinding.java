/*
 * Binds FragTimeSales's RecyclerView, ViewSwitcher and loading TextView to views in source by id;
 * findRequiredViewAsType throws, naming the field, if one is missing or of another type. unbind
 * nulls the three fields and the target, and a repeated call throws IllegalStateException because
 * the target is then null.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragTimeSales_ViewBinding implements Unbinder {
  private FragTimeSales target;

  @UiThread
  public FragTimeSales_ViewBinding(FragTimeSales target, View source) {
    this.target = target;

    target.rvTimeS = Utils.findRequiredViewAsType(source, R.id.rvTimeS, "field 'rvTimeS'", RecyclerView.class);
    target.vsTimeS = Utils.findRequiredViewAsType(source, R.id.vsTimeS, "field 'vsTimeS'", ViewSwitcher.class);
    target.tvLoadTS = Utils.findRequiredViewAsType(source, R.id.tvLoadTS, "field 'tvLoadTS'", TextView.class);
  }

  @Override
  public void unbind() {
    FragTimeSales target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeS = null;
    target.vsTimeS = null;
    target.tvLoadTS = null;
  }
}
