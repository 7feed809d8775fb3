/*
 * Looks up the watchlist views by id when the fragment's view is created and stores them in its
 * fields: the list and its loading text, the switchers, the watchlist spinner, the error text and
 * the header with its index name, value and change labels. The constructor does the lookups, and
 * unbind reverses them. Each binding object serves one view and may be unbound only once.
 */
package com.rs.stoxkart_new.screen;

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

/**
 * Fills the watchlist fragment's @BindView fields from the watchlist layout and clears them on
 * unbind.
 */
public class FragWatchlist_ViewBinding implements Unbinder {
  private FragWatchlist target;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than later
   * with a null field.
   */
  public FragWatchlist_ViewBinding(FragWatchlist target, View source) {
    this.target = target;

    target.colHeadW = Utils.findRequiredViewAsType(source, R.id.colHeadW, "field 'colHeadW'", LinearLayout.class);
    target.rvListW = Utils.findRequiredViewAsType(source, R.id.rvListW, "field 'rvListW'", RecyclerView.class);
    target.tvLoadW = Utils.findRequiredViewAsType(source, R.id.tvLoadW, "field 'tvLoadW'", TextView.class);
    target.viewSwitchW = Utils.findRequiredViewAsType(source, R.id.viewSwitchW, "field 'viewSwitchW'", ViewSwitcher.class);
    target.imageSwitchW = Utils.findRequiredViewAsType(source, R.id.imageSwitchW, "field 'imageSwitchW'", ImageSwitcher.class);
    target.spWatchName = Utils.findRequiredViewAsType(source, R.id.spWatchName, "field 'spWatchName'", Spinner.class);
    // The field is tvAddErr but the view id is tvAddErrW; the description string names the field,
    // so an error message points to the Java side.
    target.tvAddErr = Utils.findRequiredViewAsType(source, R.id.tvAddErrW, "field 'tvAddErr'", TextView.class);
    target.llMainW = Utils.findRequiredViewAsType(source, R.id.llMainW, "field 'llMainW'", LinearLayout.class);
    // The indicator header's two name, value and change labels are filled here; which index each
    // slot shows is decided by the fragment, not by this binding.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    target.tvNameI1 = Utils.findRequiredViewAsType(source, R.id.tvNameI1, "field 'tvNameI1'", TextView.class);
    target.tvSensexLtp = Utils.findRequiredViewAsType(source, R.id.tvSensexLtp, "field 'tvSensexLtp'", TextView.class);
    target.tvSenCPc = Utils.findRequiredViewAsType(source, R.id.tvSenCPc, "field 'tvSenCPc'", TextView.class);
    target.tvNameI2 = Utils.findRequiredViewAsType(source, R.id.tvNameI2, "field 'tvNameI2'", TextView.class);
    target.tvNiftyLtp = Utils.findRequiredViewAsType(source, R.id.tvNiftyLtp, "field 'tvNiftyLtp'", TextView.class);
    target.tvNiftyCPc = Utils.findRequiredViewAsType(source, R.id.tvNiftyCPc, "field 'tvNiftyCPc'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragWatchlist target = this.target;
    // A second unbind throws instead of quietly clearing fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above catch a repeated call.
    this.target = null;

    // All sixteen fields are set back to null so the fragment holds no views after its view is
    // gone.
    target.colHeadW = null;
    target.rvListW = null;
    target.tvLoadW = null;
    target.viewSwitchW = null;
    target.imageSwitchW = null;
    target.spWatchName = null;
    target.tvAddErr = null;
    target.llMainW = null;
    target.llIndicator = null;
    target.tvNameI1 = null;
    target.tvSensexLtp = null;
    target.tvSenCPc = null;
    target.tvNameI2 = null;
    target.tvNiftyLtp = null;
    target.tvNiftyCPc = null;
    target.ivSetting = null;
  }
}
