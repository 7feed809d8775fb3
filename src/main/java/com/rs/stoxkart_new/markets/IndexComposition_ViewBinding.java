/*
 * Binds the views of the IndexComposition screen for ButterKnife. The constructor looks up each
 * view by resource id and stores it in the matching field of the target, and unbind later clears
 * all those fields again. Only one unbind is allowed per binding object.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class IndexComposition_ViewBinding implements Unbinder {
  /**
   * Bound screen; unbind sets it to null, which is how a second unbind is detected.
   */
  private IndexComposition target;

  /**
   * Uses the window's decor view as the lookup root, so the screen must already have its content
   * view set when this runs.
   */
  public IndexComposition_ViewBinding(IndexComposition target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife throws if an id is absent from source or its view is not
   * of the stated class, so each id listed here must exist in the layout with that widget type.
   */
  public IndexComposition_ViewBinding(IndexComposition target, View source) {
    this.target = target;

    // The quoted "field ..." strings serve only as the field name in ButterKnife's error message
    // when a lookup fails.
    target.tvColSymCH = Utils.findRequiredViewAsType(source, R.id.tvColSym_CH, "field 'tvColSymCH'", TextView.class);
    target.imgFlipSymCH = Utils.findRequiredViewAsType(source, R.id.imgFlipSym_CH, "field 'imgFlipSymCH'", ViewFlipper.class);
    target.tvColumnSubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn_sub_CH, "field 'tvColumnSubCH'", TextView.class);
    target.rlColSymCH = Utils.findRequiredViewAsType(source, R.id.rlColSym_CH, "field 'rlColSymCH'", LinearLayout.class);
    target.tvColumn1CH = Utils.findRequiredViewAsType(source, R.id.tvColumn1_CH, "field 'tvColumn1CH'", TextView.class);
    target.imgFlipCol1CH = Utils.findRequiredViewAsType(source, R.id.imgFlipCol1_CH, "field 'imgFlipCol1CH'", ViewFlipper.class);
    target.tvColumn1SubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn1_sub_CH, "field 'tvColumn1SubCH'", TextView.class);
    target.rlCol1CH = Utils.findRequiredViewAsType(source, R.id.rlCol1_CH, "field 'rlCol1CH'", LinearLayout.class);
    target.tvColumn2CH = Utils.findRequiredViewAsType(source, R.id.tvColumn2_CH, "field 'tvColumn2CH'", TextView.class);
    target.imgFlipCol2CH = Utils.findRequiredViewAsType(source, R.id.imgFlipCol2_CH, "field 'imgFlipCol2CH'", ViewFlipper.class);
    target.tvColumn2SubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn2_sub_CH, "field 'tvColumn2SubCH'", TextView.class);
    target.rlCol2CH = Utils.findRequiredViewAsType(source, R.id.rlCol2_CH, "field 'rlCol2CH'", LinearLayout.class);
    // The RecyclerView and ViewSwitcher are bound the same way as the header views; changing
    // either widget type in the layout makes its lookup throw.
    target.listIC = Utils.findRequiredViewAsType(source, R.id.listIC, "field 'listIC'", RecyclerView.class);
    target.viewSwitchIC = Utils.findRequiredViewAsType(source, R.id.viewSwitchIC, "field 'viewSwitchIC'", ViewSwitcher.class);
    target.imgBackIC = Utils.findRequiredViewAsType(source, R.id.imgBackIC, "field 'imgBackIC'", ImageView.class);
    target.symShortIC = Utils.findRequiredViewAsType(source, R.id.symShortIC, "field 'symShortIC'", TextView.class);
    target.tvExchIC = Utils.findRequiredViewAsType(source, R.id.tvExchIC, "field 'tvExchIC'", TextView.class);
    target.tvLTPIC = Utils.findRequiredViewAsType(source, R.id.tvLTPIC, "field 'tvLTPIC'", TextView.class);
    target.tvChangeIC = Utils.findRequiredViewAsType(source, R.id.tvChangeIC, "field 'tvChangeIC'", TextView.class);
    target.tvPercChngIC = Utils.findRequiredViewAsType(source, R.id.tvPercChngIC, "field 'tvPercChngIC'", TextView.class);
    target.imgExpandIC = Utils.findRequiredViewAsType(source, R.id.imgExpandIC, "field 'imgExpandIC'", ImageView.class);
    target.tvOpenIC = Utils.findRequiredViewAsType(source, R.id.tvOpenIC, "field 'tvOpenIC'", TextView.class);
    target.tvHighIC = Utils.findRequiredViewAsType(source, R.id.tvHighIC, "field 'tvHighIC'", TextView.class);
    target.tvLowIC = Utils.findRequiredViewAsType(source, R.id.tvLowIC, "field 'tvLowIC'", TextView.class);
    target.tvCloseIC = Utils.findRequiredViewAsType(source, R.id.tvCloseIC, "field 'tvCloseIC'", TextView.class);
    target.tvLoadIC = Utils.findRequiredViewAsType(source, R.id.tvLoadIC, "field 'tvLoadIC'", TextView.class);
    target.llDetailIc = Utils.findRequiredViewAsType(source, R.id.llDetailIc, "field 'llDetailIc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexComposition target = this.target;
    // A second call throws instead of silently repeating, since the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the screen before clearing fields, so it never clears the
    // same screen twice.
    this.target = null;

    // Nulling each field releases the views held by the screen; after unbind the screen must not
    // use these fields.
    target.tvColSymCH = null;
    target.imgFlipSymCH = null;
    target.tvColumnSubCH = null;
    target.rlColSymCH = null;
    target.tvColumn1CH = null;
    target.imgFlipCol1CH = null;
    target.tvColumn1SubCH = null;
    target.rlCol1CH = null;
    target.tvColumn2CH = null;
    target.imgFlipCol2CH = null;
    target.tvColumn2SubCH = null;
    target.rlCol2CH = null;
    target.listIC = null;
    target.viewSwitchIC = null;
    target.imgBackIC = null;
    target.symShortIC = null;
    target.tvExchIC = null;
    target.tvLTPIC = null;
    target.tvChangeIC = null;
    target.tvPercChngIC = null;
    target.imgExpandIC = null;
    target.tvOpenIC = null;
    target.tvHighIC = null;
    target.tvLowIC = null;
    target.tvCloseIC = null;
    target.tvLoadIC = null;
    target.llDetailIc = null;
  }
}
