/*
 * Binds eight views of FragFutures from its root view: three text views, two LinearLayouts, a
 * RecyclerView, a ViewSwitcher and a WebView. Each findRequiredViewAsType throws
 * IllegalStateException, naming the quoted field, when its id is missing or the view has another
 * type. unbind clears the same eight fields.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFutures_ViewBinding implements Unbinder {
  private FragFutures target;

  public FragFutures_ViewBinding(FragFutures target, View source) {
    this.target = target;

    target.tvSpotPrcSF = Utils.findRequiredViewAsType(source, R.id.tvSpotPrcSF, "field 'tvSpotPrcSF'", TextView.class);
    target.tvSpotVolSF = Utils.findRequiredViewAsType(source, R.id.tvSpotVolSF, "field 'tvSpotVolSF'", TextView.class);
    target.llSpotVolSF = Utils.findRequiredViewAsType(source, R.id.llSpotVolSF, "field 'llSpotVolSF'", LinearLayout.class);
    target.rvViewSF = Utils.findRequiredViewAsType(source, R.id.rvViewSF, "field 'rvViewSF'", RecyclerView.class);
    target.viewSwitchSF = Utils.findRequiredViewAsType(source, R.id.viewSwitchSF, "field 'viewSwitchSF'", ViewSwitcher.class);
    target.wvStockSF = Utils.findRequiredViewAsType(source, R.id.wvStockSF, "field 'wvStockSF'", WebView.class);
    target.tvLoadF = Utils.findRequiredViewAsType(source, R.id.tvLoadF, "field 'tvLoadF'", TextView.class);
    target.llWebview = Utils.findRequiredViewAsType(source, R.id.llWebview, "field 'llWebview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragFutures target = this.target;
    // The target is cleared first, so a repeated unbind throws IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its old view hierarchy.
    target.tvSpotPrcSF = null;
    target.tvSpotVolSF = null;
    target.llSpotVolSF = null;
    target.rvViewSF = null;
    target.viewSwitchSF = null;
    target.wvStockSF = null;
    target.tvLoadF = null;
    target.llWebview = null;
  }
}
