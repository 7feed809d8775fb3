/*
 * Looks up the chart fragment's WebView and six period labels in the inflated view and assigns
 * them to its fields. If an id is missing or has another type, it throws an exception naming the
 * field. unbind nulls the same seven fields once. After that, target is null and a second call
 * throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragChart_ViewBinding implements Unbinder {
  private FragChart target;

  public FragChart_ViewBinding(FragChart target, View source) {
    this.target = target;

    // The WebView is looked up under R.id.webViewC, and the error text names the field webView,
    // not the id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
    target.tv5MCh = Utils.findRequiredViewAsType(source, R.id.tv5MCh, "field 'tv5MCh'", TextView.class);
    target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
    target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
    target.tv1WeCh = Utils.findRequiredViewAsType(source, R.id.tv1WeCh, "field 'tv1WeCh'", TextView.class);
    target.tv1MCh = Utils.findRequiredViewAsType(source, R.id.tv1MCh, "field 'tv1MCh'", TextView.class);
    target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
  }

  @Override
  public void unbind() {
    FragChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above instead of running again.
    this.target = null;

    target.webView = null;
    target.tv5MCh = null;
    target.tv15MCh = null;
    target.tv1HCh = null;
    target.tv1WeCh = null;
    target.tv1MCh = null;
    target.tv1YCh = null;
  }
}
