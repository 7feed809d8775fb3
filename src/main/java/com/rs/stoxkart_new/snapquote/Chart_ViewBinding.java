/*
 * Binds Chart's annotated view fields by looking up each id in a root view and casting it to the
 * field's type, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window as the root, and unbind may run only once per instance.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Chart_ViewBinding implements Unbinder {
  private Chart target;

  @UiThread
  public Chart_ViewBinding(Chart target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // Chart.onCreate does through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Chart_ViewBinding(Chart target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so dropping any of these ids from the layout breaks the whole
    // binding.
    target.webViewCC = Utils.findRequiredViewAsType(source, R.id.webViewCC, "field 'webViewCC'", WebView.class);
    target.tvLoadCL = Utils.findRequiredViewAsType(source, R.id.tvLoadCL, "field 'tvLoadCL'", TextView.class);
    target.llBuyChart = Utils.findRequiredViewAsType(source, R.id.llBuyChart, "field 'llBuyChart'", LinearLayout.class);
    target.llSellChart = Utils.findRequiredViewAsType(source, R.id.llSellChart, "field 'llSellChart'", LinearLayout.class);
    target.tvBackCC = Utils.findRequiredViewAsType(source, R.id.tvBackCC, "field 'tvBackCC'", ImageView.class);
    target.imgAlerts = Utils.findRequiredViewAsType(source, R.id.imgAlerts, "field 'imgAlerts'", ImageView.class);
    target.ivTradeCC = Utils.findRequiredViewAsType(source, R.id.ivTradeCC, "field 'ivTradeCC'", ImageView.class);
    target.ivQuoteCC = Utils.findRequiredViewAsType(source, R.id.ivQuoteCC, "field 'ivQuoteCC'", ImageView.class);
    target.ivAddCC = Utils.findRequiredViewAsType(source, R.id.ivAddCC, "field 'ivAddCC'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Chart target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewCC = null;
    target.tvLoadCL = null;
    target.llBuyChart = null;
    target.llSellChart = null;
    target.tvBackCC = null;
    target.imgAlerts = null;
    target.ivTradeCC = null;
    target.ivQuoteCC = null;
    target.ivAddCC = null;
  }
}
