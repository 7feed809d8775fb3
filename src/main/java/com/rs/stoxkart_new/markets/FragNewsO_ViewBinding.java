/*
 * Connects FragNewsO's lvNewsM, viewSwitchNewsM and tvLoadNewsM fields to views in the inflated
 * layout. The constructor finds each id in source and casts it to ListView, ViewSwitcher or
 * TextView, failing with an error that names the field if a view is missing or of the wrong type.
 * unbind nulls all three fields and works once; a repeated call throws IllegalStateException.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNewsO_ViewBinding implements Unbinder {
  private FragNewsO target;

  @UiThread
  public FragNewsO_ViewBinding(FragNewsO target, View source) {
    this.target = target;

    target.lvNewsM = Utils.findRequiredViewAsType(source, R.id.lvNewsM, "field 'lvNewsM'", ListView.class);
    target.viewSwitchNewsM = Utils.findRequiredViewAsType(source, R.id.viewSwitchNewsM, "field 'viewSwitchNewsM'", ViewSwitcher.class);
    target.tvLoadNewsM = Utils.findRequiredViewAsType(source, R.id.tvLoadNewsM, "field 'tvLoadNewsM'", TextView.class);
  }

  @Override
  public void unbind() {
    FragNewsO target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNewsM = null;
    target.viewSwitchNewsM = null;
    target.tvLoadNewsM = null;
  }
}
