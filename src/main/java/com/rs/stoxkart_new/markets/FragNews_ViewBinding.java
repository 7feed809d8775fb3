/*
 * Connects five FragNews fields to views in the inflated layout: a TextView, a ViewSwitcher, a
 * RecyclerView held in lvRNNews, a LinearLayout and a Spinner. The constructor finds each id in
 * source and casts it to that type, failing with an error that names the field when a view is
 * missing or has a different type. unbind nulls all five fields so the fragment stops holding the
 * old views.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNews_ViewBinding implements Unbinder {
  private FragNews target;

  @UiThread
  public FragNews_ViewBinding(FragNews target, View source) {
    this.target = target;

    target.tvLoadRNNews = Utils.findRequiredViewAsType(source, R.id.tvLoadRNNews, "field 'tvLoadRNNews'", TextView.class);
    target.viewSwitchRNNews = Utils.findRequiredViewAsType(source, R.id.viewSwitchRNNews, "field 'viewSwitchRNNews'", ViewSwitcher.class);
    target.lvRNNews = Utils.findRequiredViewAsType(source, R.id.lvRNNews, "field 'lvRNNews'", RecyclerView.class);
    target.llSpStock = Utils.findRequiredViewAsType(source, R.id.llSpStock, "field 'llSpStock'", LinearLayout.class);
    target.spStockN = Utils.findRequiredViewAsType(source, R.id.spStockN, "field 'spStockN'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragNews target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind call reaches this
    // check and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadRNNews = null;
    target.viewSwitchRNNews = null;
    target.lvRNNews = null;
    target.llSpStock = null;
    target.spStockN = null;
  }
}
