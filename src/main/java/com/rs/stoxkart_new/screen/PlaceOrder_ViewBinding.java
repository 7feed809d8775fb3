/*
 * Butter Knife view binding for the PlaceOrder screen. The constructor finds each required view by
 * its layout id under the source view, checks its type and assigns it to the matching PlaceOrder
 * field. unbind() releases those references so the screen's views are not kept alive after
 * teardown. The one-argument constructor binds against the activity window's decor view, so the
 * whole content hierarchy is searched.
 */
package com.rs.stoxkart_new.screen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class PlaceOrder_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and unbind(); set to null to mark the binding as cleared.
   */
  private PlaceOrder target;

  public PlaceOrder_ViewBinding(PlaceOrder target) {
    // Delegates to the two-argument form with the window's decor view as the search root, so the
    // window must already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  public PlaceOrder_ViewBinding(PlaceOrder target, View source) {
    this.target = target;

    // Field names do not always match layout ids (for example, tabsR is bound from R.id.tabsO).
    // Renaming an id in the layout therefore has to be mirrored here, or the required-view lookup
    // fails at bind time.
    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsO, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerO, "field 'viewPagerR'", ViewPager.class);
    target.imgPO = Utils.findRequiredViewAsType(source, R.id.imgPO, "field 'imgPO'", ImageView.class);
    target.tvSyMNameO = Utils.findRequiredViewAsType(source, R.id.tvSyMNameO, "field 'tvSyMNameO'", TextView.class);
    target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
    target.tvFutO = Utils.findRequiredViewAsType(source, R.id.tvFutO, "field 'tvFutO'", TextView.class);
    target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
    target.tvChngO = Utils.findRequiredViewAsType(source, R.id.tvChngO, "field 'tvChngO'", TextView.class);
    target.tvChangePerO = Utils.findRequiredViewAsType(source, R.id.tvChangePerO, "field 'tvChangePerO'", TextView.class);
    // The view is looked up as an ImageSwitcher, so the layout must declare that type at
    // imgSwitchP or the type check fails.
    target.imgSwitchP = Utils.findRequiredViewAsType(source, R.id.imgSwitchP, "field 'imgSwitchP'", ImageSwitcher.class);
    target.tvSensexLtp = Utils.findRequiredViewAsType(source, R.id.tvSensexLtp, "field 'tvSensexLtp'", TextView.class);
    target.tvSenCPc = Utils.findRequiredViewAsType(source, R.id.tvSenCPc, "field 'tvSenCPc'", TextView.class);
    target.tvNiftyLtp = Utils.findRequiredViewAsType(source, R.id.tvNiftyLtp, "field 'tvNiftyLtp'", TextView.class);
    target.tvNiftyCPc = Utils.findRequiredViewAsType(source, R.id.tvNiftyCPc, "field 'tvNiftyCPc'", TextView.class);
    target.tvNameI1 = Utils.findRequiredViewAsType(source, R.id.tvNameI1, "field 'tvNameI1'", TextView.class);
    target.tvNameI2 = Utils.findRequiredViewAsType(source, R.id.tvNameI2, "field 'tvNameI2'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceOrder target = this.target;
    // A second unbind() call throws instead of silently doing nothing, which exposes double
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so this binding no longer
    // holds the activity even though the fields are reset through the local copy.
    this.target = null;

    target.tabsR = null;
    target.viewPagerR = null;
    target.imgPO = null;
    target.tvSyMNameO = null;
    target.tvExchO = null;
    target.tvFutO = null;
    target.tvLtpO = null;
    target.tvChngO = null;
    target.tvChangePerO = null;
    target.imgSwitchP = null;
    target.tvSensexLtp = null;
    target.tvSenCPc = null;
    target.tvNiftyLtp = null;
    target.tvNiftyCPc = null;
    target.tvNameI1 = null;
    target.tvNameI2 = null;
    target.ivSetting = null;
  }
}
