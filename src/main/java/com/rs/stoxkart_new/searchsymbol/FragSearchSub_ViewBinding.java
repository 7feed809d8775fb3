/*
 * Connects a FragSearchSub page to its inflated layout: the constructor finds 32 views by id under
 * the given root, checks each type and stores it in the matching field. unbind() drops the target
 * and sets every one of those fields back to null. The layout must contain every listed id with
 * the expected view class, and unbind may run once only.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragSearchSub_ViewBinding implements Unbinder {
  private FragSearchSub target;

  /**
   * Lookups start from the source view given, such as a fragment's inflated root, not from a
   * window. Each lookup fails with an exception naming the field in its description string if the
   * id is absent or the view has another class. Binding therefore stops at the first bad entry.
   */
  @UiThread
  public FragSearchSub_ViewBinding(FragSearchSub target, View source) {
    this.target = target;

    // The field ACTV takes the view with id actvSS. The other fields here share their id names.
    target.ACTV = Utils.findRequiredViewAsType(source, R.id.actvSS, "field 'ACTV'", AutoCompleteTextView.class);
    target.editSS = Utils.findRequiredViewAsType(source, R.id.editSS, "field 'editSS'", EditText.class);
    target.tvNseSS = Utils.findRequiredViewAsType(source, R.id.tvNseSS, "field 'tvNseSS'", TextView.class);
    target.tvBseSS = Utils.findRequiredViewAsType(source, R.id.tvBseSS, "field 'tvBseSS'", TextView.class);
    target.tvMcxSS = Utils.findRequiredViewAsType(source, R.id.tvMcxSS, "field 'tvMcxSS'", TextView.class);
    target.tvNcdexSS = Utils.findRequiredViewAsType(source, R.id.tvNcdexSS, "field 'tvNcdexSS'", TextView.class);
    target.rvSearchSS = Utils.findRequiredViewAsType(source, R.id.rvSearchSS, "field 'rvSearchSS'", RecyclerView.class);
    target.tvloadSS = Utils.findRequiredViewAsType(source, R.id.tvloadSS, "field 'tvloadSS'", TextView.class);
    target.tvExpDateO = Utils.findRequiredViewAsType(source, R.id.tvExpDateO, "field 'tvExpDateO'", TextView.class);
    target.imgclearSS = Utils.findRequiredViewAsType(source, R.id.imgclearSS, "field 'imgclearSS'", ImageView.class);
    target.llCurrCommSS = Utils.findRequiredViewAsType(source, R.id.llCurrCommSS, "field 'llCurrCommSS'", LinearLayout.class);
    target.tvFutSS = Utils.findRequiredViewAsType(source, R.id.tvFutSS, "field 'tvFutSS'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.tvPut = Utils.findRequiredViewAsType(source, R.id.tvPut, "field 'tvPut'", TextView.class);
    target.tvOptSS = Utils.findRequiredViewAsType(source, R.id.tvOptSS, "field 'tvOptSS'", TextView.class);
    // Several of the index and commodity entries are ImageSwitcher views, not plain ImageView, so
    // the layout must declare them as that class.
    target.imgNiftySS = Utils.findRequiredViewAsType(source, R.id.imgNiftySS, "field 'imgNiftySS'", ImageSwitcher.class);
    target.llNiftySS = Utils.findRequiredViewAsType(source, R.id.llNiftySS, "field 'llNiftySS'", LinearLayout.class);
    target.imgBankNiftySS = Utils.findRequiredViewAsType(source, R.id.imgBankNiftySS, "field 'imgBankNiftySS'", ImageSwitcher.class);
    target.imgPrevO = Utils.findRequiredViewAsType(source, R.id.imgPrevO, "field 'imgPrevO'", ImageView.class);
    target.imgNextO = Utils.findRequiredViewAsType(source, R.id.imgNextO, "field 'imgNextO'", ImageView.class);
    target.llBankNiftySS = Utils.findRequiredViewAsType(source, R.id.llBankNiftySS, "field 'llBankNiftySS'", LinearLayout.class);
    target.llIndexSS = Utils.findRequiredViewAsType(source, R.id.llIndexSS, "field 'llIndexSS'", LinearLayout.class);
    target.llChooseExpiry = Utils.findRequiredViewAsType(source, R.id.llChooseExpiry, "field 'llChooseExpiry'", LinearLayout.class);
    target.tvHeaderSS = Utils.findRequiredViewAsType(source, R.id.tvHeaderSS, "field 'tvHeaderSS'", TextView.class);
    target.imgGoldSS = Utils.findRequiredViewAsType(source, R.id.imgGoldSS, "field 'imgGoldSS'", ImageSwitcher.class);
    target.llGoldSS = Utils.findRequiredViewAsType(source, R.id.llGoldSS, "field 'llGoldSS'", LinearLayout.class);
    // viewSwitchLoad must be a ViewSwitcher in the layout.
    target.viewSwitchLoad = Utils.findRequiredViewAsType(source, R.id.viewSwitchLoad, "field 'viewSwitchLoad'", ViewSwitcher.class);
    target.imgSilverSS = Utils.findRequiredViewAsType(source, R.id.imgSilverSS, "field 'imgSilverSS'", ImageSwitcher.class);
    target.llSilverSS = Utils.findRequiredViewAsType(source, R.id.llSilverSS, "field 'llSilverSS'", LinearLayout.class);
    target.imgCrudeSS = Utils.findRequiredViewAsType(source, R.id.imgCrudeSS, "field 'imgCrudeSS'", ImageSwitcher.class);
    target.llCrudeSS = Utils.findRequiredViewAsType(source, R.id.llCrudeSS, "field 'llCrudeSS'", LinearLayout.class);
    target.rlCommSS = Utils.findRequiredViewAsType(source, R.id.rlCommSS, "field 'rlCommSS'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the target and these fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragSearchSub target = this.target;
    // A repeated unbind throws instead of being ignored, because the target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the page's views once unbinding runs.
    target.ACTV = null;
    target.editSS = null;
    target.tvNseSS = null;
    target.tvBseSS = null;
    target.tvMcxSS = null;
    target.tvNcdexSS = null;
    target.rvSearchSS = null;
    target.tvloadSS = null;
    target.tvExpDateO = null;
    target.imgclearSS = null;
    target.llCurrCommSS = null;
    target.tvFutSS = null;
    target.tvCall = null;
    target.tvPut = null;
    target.tvOptSS = null;
    target.imgNiftySS = null;
    target.llNiftySS = null;
    target.imgBankNiftySS = null;
    target.imgPrevO = null;
    target.imgNextO = null;
    target.llBankNiftySS = null;
    target.llIndexSS = null;
    target.llChooseExpiry = null;
    target.tvHeaderSS = null;
    target.imgGoldSS = null;
    target.llGoldSS = null;
    target.viewSwitchLoad = null;
    target.imgSilverSS = null;
    target.llSilverSS = null;
    target.imgCrudeSS = null;
    target.llCrudeSS = null;
    target.rlCommSS = null;
  }
}
