/*
 * Binds FragOptions's six view fields (options list, view switcher, loading and expiry texts,
 * previous/next images) to views found by id in the given root. Unbind clears the target and those
 * fields.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOptions_ViewBinding implements Unbinder {
  private FragOptions target;

  /**
   * All lookups go through source, so it must be the inflated layout root holding every id; a
   * missing id or wrong view type throws.
   */
  public FragOptions_ViewBinding(FragOptions target, View source) {
    this.target = target;

    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
    target.viewSwitchSF = Utils.findRequiredViewAsType(source, R.id.viewSwitchSF, "field 'viewSwitchSF'", ViewSwitcher.class);
    target.tvLoadO = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoadO'", TextView.class);
    target.tvExpDateO = Utils.findRequiredViewAsType(source, R.id.tvExpDateO, "field 'tvExpDateO'", TextView.class);
    target.imgPrevO = Utils.findRequiredViewAsType(source, R.id.imgPrevO, "field 'imgPrevO'", ImageView.class);
    target.imgNextO = Utils.findRequiredViewAsType(source, R.id.imgNextO, "field 'imgNextO'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragOptions target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
    target.viewSwitchSF = null;
    target.tvLoadO = null;
    target.tvExpDateO = null;
    target.imgPrevO = null;
    target.imgNextO = null;
  }
}
