/*
 * Binds FragNeutral's widgets from its inflated layout and clears them again. The constructor
 * finds each view by id and assigns it to the fragment's field, with several field names that
 * differ from their ids. unbind nulls the same fields and is refused a second time; FragNeutral
 * calls it from onDestroyView.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNeutral_ViewBinding implements Unbinder {
  private FragNeutral target;

  @UiThread
  public FragNeutral_ViewBinding(FragNeutral target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view has
    // another type, so layout mismatches fail at bind time.
    target.imageSwitchNeutral = Utils.findRequiredViewAsType(source, R.id.imageSwitchNeutral, "field 'imageSwitchNeutral'", ImageSwitcher.class);
    // The ids map to fields under different names: viewSwitchNeu to viewSwitchGrid,
    // viewSwitchListN to viewSwitchList, tvLoadNeu and tvLoadListN to the two loading texts.
    target.viewSwitchGrid = Utils.findRequiredViewAsType(source, R.id.viewSwitchNeu, "field 'viewSwitchGrid'", ViewSwitcher.class);
    target.viewSwitchList = Utils.findRequiredViewAsType(source, R.id.viewSwitchListN, "field 'viewSwitchList'", ViewSwitcher.class);
    target.tvLoadGrid = Utils.findRequiredViewAsType(source, R.id.tvLoadNeu, "field 'tvLoadGrid'", TextView.class);
    target.tvLoadList = Utils.findRequiredViewAsType(source, R.id.tvLoadListN, "field 'tvLoadList'", TextView.class);
    target.rvViewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerviewGrid, "field 'rvViewGrid'", RecyclerView.class);
    target.rvViewList = Utils.findRequiredViewAsType(source, R.id.recyclerviewList, "field 'rvViewList'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_viewNeutral, "field 'swipeView'", SwipeRefreshLayout.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNeutral target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its callbacks check
    // ifNotVisible first.
    target.imageSwitchNeutral = null;
    target.viewSwitchGrid = null;
    target.viewSwitchList = null;
    target.tvLoadGrid = null;
    target.tvLoadList = null;
    target.rvViewGrid = null;
    target.rvViewList = null;
    target.swipeView = null;
    target.llIndicator = null;
  }
}
