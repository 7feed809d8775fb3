/*
 * Binds FragShareHolding's two WebViews and its loading TextView by id, and clears them on unbind,
 * which throws if run a second time. Only these three fields are bound here; the name and row
 * views are looked up in FragShareHolding's init.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragShareHolding_ViewBinding implements Unbinder {
  private FragShareHolding target;

  @UiThread
  public FragShareHolding_ViewBinding(FragShareHolding target, View source) {
    this.target = target;

    target.wvDonoutF = Utils.findRequiredViewAsType(source, R.id.wvDonoutF, "field 'wvDonoutF'", WebView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
    target.wvSharePattern = Utils.findRequiredViewAsType(source, R.id.wvSharePattern, "field 'wvSharePattern'", WebView.class);
  }

  @Override
  public void unbind() {
    FragShareHolding target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The page-finished handlers test these WebView fields for null before calling into the page.
    target.wvDonoutF = null;
    target.tvLoad = null;
    target.wvSharePattern = null;
  }
}
