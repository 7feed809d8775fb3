/*
 * Connects FragPivot's view fields to views in its inflated pivot layout, and is the Unbinder that
 * ButterKnife.bind returns to FragPivot. The constructor looks up each id in the source view and
 * casts it to the field's type. The quoted field name is used in the error raised when an id is
 * missing or has the wrong type. unbind nulls every field, so FragPivot can tell its views are
 * gone.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragPivot_ViewBinding implements Unbinder {
  private FragPivot target;

  public FragPivot_ViewBinding(FragPivot target, View source) {
    this.target = target;

    target.tvR1T = Utils.findRequiredViewAsType(source, R.id.tvR1T, "field 'tvR1T'", TextView.class);
    target.tvR2T = Utils.findRequiredViewAsType(source, R.id.tvR2T, "field 'tvR2T'", TextView.class);
    target.tvR3T = Utils.findRequiredViewAsType(source, R.id.tvR3T, "field 'tvR3T'", TextView.class);
    target.tvS1T = Utils.findRequiredViewAsType(source, R.id.tvS1T, "field 'tvS1T'", TextView.class);
    target.tvS2T = Utils.findRequiredViewAsType(source, R.id.tvS2T, "field 'tvS2T'", TextView.class);
    target.tvS3T = Utils.findRequiredViewAsType(source, R.id.tvS3T, "field 'tvS3T'", TextView.class);
    target.tv20DMAST = Utils.findRequiredViewAsType(source, R.id.tv20DMAST, "field 'tv20DMAST'", TextView.class);
    target.tv20DMAET = Utils.findRequiredViewAsType(source, R.id.tv20DMAET, "field 'tv20DMAET'", TextView.class);
    target.tv50DMAST = Utils.findRequiredViewAsType(source, R.id.tv50DMAST, "field 'tv50DMAST'", TextView.class);
    target.tv50DMAET = Utils.findRequiredViewAsType(source, R.id.tv50DMAET, "field 'tv50DMAET'", TextView.class);
    target.tv100DMAST = Utils.findRequiredViewAsType(source, R.id.tv100DMAST, "field 'tv100DMAST'", TextView.class);
    target.tv100DMAET = Utils.findRequiredViewAsType(source, R.id.tv100DMAET, "field 'tv100DMAET'", TextView.class);
    target.tv200DMAST = Utils.findRequiredViewAsType(source, R.id.tv200DMAST, "field 'tv200DMAST'", TextView.class);
    target.tv200DMAET = Utils.findRequiredViewAsType(source, R.id.tv200DMAET, "field 'tv200DMAET'", TextView.class);
    target.llMovingAvg = Utils.findRequiredViewAsType(source, R.id.llMovingAvg, "field 'llMovingAvg'", LinearLayout.class);
    target.tvPivotVal = Utils.findRequiredViewAsType(source, R.id.tvPivotVal, "field 'tvPivotVal'", TextView.class);
  }

  @Override
  public void unbind() {
    FragPivot target = this.target;
    // A second unbind call throws instead of silently passing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views releases them with the layout and makes tv20DMAST null, which successTech
    // checks before writing.
    target.tvR1T = null;
    target.tvR2T = null;
    target.tvR3T = null;
    target.tvS1T = null;
    target.tvS2T = null;
    target.tvS3T = null;
    target.tv20DMAST = null;
    target.tv20DMAET = null;
    target.tv50DMAST = null;
    target.tv50DMAET = null;
    target.tv100DMAST = null;
    target.tv100DMAET = null;
    target.tv200DMAST = null;
    target.tv200DMAET = null;
    target.llMovingAvg = null;
    target.tvPivotVal = null;
  }
}
