/*
 * Connects FragKeyRatios's view fields to the views of its inflated layout, and clears them again
 * when unbind is called.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.HeaderListView;

public class FragKeyRatios_ViewBinding implements Unbinder {
  private FragKeyRatios target;

  /**
   * Each lookup throws an exception naming the field if its id is missing or the view has another
   * type.
   */
  public FragKeyRatios_ViewBinding(FragKeyRatios target, View source) {
    this.target = target;

    // Field and id names differ here: hlvListSF is read from id hlvListKeyRatio.
    target.hlvListSF = Utils.findRequiredViewAsType(source, R.id.hlvListKeyRatio, "field 'hlvListSF'", HeaderListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvLoadKeyRatio = Utils.findRequiredViewAsType(source, R.id.tvLoadKeyRatio, "field 'tvLoadKeyRatio'", TextView.class);
  }

  @Override
  public void unbind() {
    FragKeyRatios target = this.target;
    // A second unbind call fails instead of passing silently, because target is nulled on the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlvListSF = null;
    target.tvDateSF = null;
    target.tvLoadKeyRatio = null;
  }
}
