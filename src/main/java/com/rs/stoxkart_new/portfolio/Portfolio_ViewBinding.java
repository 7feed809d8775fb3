/*
 * Connects a Portfolio activity's view fields to the widgets in its layout and later releases
 * them, in the way ButterKnife binders work. A constructor finds each field's widget by resource
 * id under a root view, casts it to the field's declared type and stores it straight into the
 * activity. unbind then nulls those same fields and forgets the activity. The activity is the
 * binder's only state, so the order is construct once, then unbind once; a second unbind throws.
 */
package com.rs.stoxkart_new.portfolio;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Portfolio_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private Portfolio target;

  @UiThread
  public Portfolio_ViewBinding(Portfolio target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set, otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Portfolio_ViewBinding(Portfolio target, View source) {
    // Stored before the lookups so that unbind has the activity to clear.
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // text names the field in the error raised when the id is absent or the widget has another
    // type, so a layout change that drops or retypes one of these ids breaks this constructor at
    // runtime.
    target.tvMarketValuePort = Utils.findRequiredViewAsType(source, R.id.tvMarketValuePort, "field 'tvMarketValuePort'", TextView.class);
    target.tvDaysPLPort = Utils.findRequiredViewAsType(source, R.id.tvDaysPLPort, "field 'tvDaysPLPort'", TextView.class);
    target.tvDaysPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvDaysPLPercPort, "field 'tvDaysPLPercPort'", TextView.class);
    target.tvOpenPLPort = Utils.findRequiredViewAsType(source, R.id.tvOpenPLPort, "field 'tvOpenPLPort'", TextView.class);
    target.tvOpenPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvOpenPLPercPort, "field 'tvOpenPLPercPort'", TextView.class);
    target.tvOverallPLPort = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPort, "field 'tvOverallPLPort'", TextView.class);
    target.tvOverallPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPercPort, "field 'tvOverallPLPercPort'", TextView.class);
    target.tvInvestedAmt = Utils.findRequiredViewAsType(source, R.id.tvInvestedAmt, "field 'tvInvestedAmt'", TextView.class);
    target.tvOverviewPort = Utils.findRequiredViewAsType(source, R.id.tvOverviewPort, "field 'tvOverviewPort'", TextView.class);
    target.tvAnalysisPort = Utils.findRequiredViewAsType(source, R.id.tvAnalysisPort, "field 'tvAnalysisPort'", TextView.class);
    target.rvListedPort = Utils.findRequiredViewAsType(source, R.id.rvListedPort, "field 'rvListedPort'", RecyclerView.class);
    target.tvSecScan = Utils.findRequiredViewAsType(source, R.id.tvSecScan, "field 'tvSecScan'", TextView.class);
    target.tvPortScore = Utils.findRequiredViewAsType(source, R.id.tvPortScore, "field 'tvPortScore'", TextView.class);
    target.ivBackP = Utils.findRequiredViewAsType(source, R.id.ivBackP, "field 'ivBackP'", ImageView.class);
    target.tvStockScan = Utils.findRequiredViewAsType(source, R.id.tvStockScan, "field 'tvStockScan'", TextView.class);
    target.tvTodMovShk = Utils.findRequiredViewAsType(source, R.id.tvTodMovShk, "field 'tvTodMovShk'", TextView.class);
    target.tvOvMovShk = Utils.findRequiredViewAsType(source, R.id.tvOvMovShk, "field 'tvOvMovShk'", TextView.class);
    target.tvShakersP = Utils.findRequiredViewAsType(source, R.id.tvShakersP, "field 'tvShakersP'", TextView.class);
    target.tvMoversP = Utils.findRequiredViewAsType(source, R.id.tvMoversP, "field 'tvMoversP'", TextView.class);
    target.vsPortP = Utils.findRequiredViewAsType(source, R.id.vsPortP, "field 'vsPortP'", ViewSwitcher.class);
    target.vsPortWeb = Utils.findRequiredViewAsType(source, R.id.vsPortWeb, "field 'vsPortWeb'", ViewSwitcher.class);
    target.tvLoadPort = Utils.findRequiredViewAsType(source, R.id.tvLoadPort, "field 'tvLoadPort'", TextView.class);
    target.spinPortHead = Utils.findRequiredViewAsType(source, R.id.spinPortHead, "field 'spinPortHead'", Spinner.class);
    target.wvStockI = Utils.findRequiredViewAsType(source, R.id.wvStockI, "field 'wvStockI'", WebView.class);
    target.llChartM = Utils.findRequiredViewAsType(source, R.id.llChartM, "field 'llChartM'", LinearLayout.class);
    target.colHeadPort = Utils.findRequiredViewAsType(source, R.id.colHeadPort, "field 'colHeadPort'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local and clears the field first, so any later unbind call sees
    // null and throws instead of clearing twice.
    Portfolio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity holds no widget references after
    // unbinding; a field added above needs a matching line here.
    target.tvMarketValuePort = null;
    target.tvDaysPLPort = null;
    target.tvDaysPLPercPort = null;
    target.tvOpenPLPort = null;
    target.tvOpenPLPercPort = null;
    target.tvOverallPLPort = null;
    target.tvOverallPLPercPort = null;
    target.tvInvestedAmt = null;
    target.tvOverviewPort = null;
    target.tvAnalysisPort = null;
    target.rvListedPort = null;
    target.tvSecScan = null;
    target.tvPortScore = null;
    target.ivBackP = null;
    target.tvStockScan = null;
    target.tvTodMovShk = null;
    target.tvOvMovShk = null;
    target.tvShakersP = null;
    target.tvMoversP = null;
    target.vsPortP = null;
    target.vsPortWeb = null;
    target.tvLoadPort = null;
    target.spinPortHead = null;
    target.wvStockI = null;
    target.llChartM = null;
    target.colHeadPort = null;
  }
}
