/*
 * Binds the EdisAuthentication screen's views by looking up each id in a source view and assigning
 * it to the matching field. unbind sets the same fields to null. Construction with only the
 * activity reads the decor view of its window, so it must follow setContentView. A required id
 * that cannot be found makes construction throw instead of leaving a field unset.
 */
package com.rs.stoxkart_new.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class EdisAuthentication_ViewBinding implements Unbinder {
  private EdisAuthentication target;

  public EdisAuthentication_ViewBinding(EdisAuthentication target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup checks that the found view has the stated type, so a layout using another widget
   * class for one of these ids fails here.
   */
  public EdisAuthentication_ViewBinding(EdisAuthentication target, View source) {
    this.target = target;

    target.tvReqVal = Utils.findRequiredViewAsType(source, R.id.tvReqVal, "field 'tvReqVal'", TextView.class);
    target.tvApprVal = Utils.findRequiredViewAsType(source, R.id.tvApprVal, "field 'tvApprVal'", TextView.class);
    target.tvReqCount = Utils.findRequiredViewAsType(source, R.id.tvReqCount, "field 'tvReqCount'", TextView.class);
    target.ivBackedis = Utils.findRequiredViewAsType(source, R.id.ivBackedis, "field 'ivBackedis'", ImageView.class);
    target.tvSubmitedis = Utils.findRequiredViewAsType(source, R.id.tvSubmitedis, "field 'tvSubmitedis'", LinearLayout.class);
    target.llcb = Utils.findRequiredViewAsType(source, R.id.llcb, "field 'llcb'", LinearLayout.class);
    target.lledisaut = Utils.findRequiredViewAsType(source, R.id.lledisaut, "field 'lledisaut'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", LinearLayout.class);
    target.cball = Utils.findRequiredViewAsType(source, R.id.cball, "field 'cball'", CheckBox.class);
    target.tvloadedis = Utils.findRequiredViewAsType(source, R.id.tvloadedis, "field 'tvloadedis'", TextView.class);
    target.rvedis = Utils.findRequiredViewAsType(source, R.id.rvedis, "field 'rvedis'", RecyclerView.class);
    target.vsedis = Utils.findRequiredViewAsType(source, R.id.vsedis, "field 'vsedis'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so the clearing below still
    // reaches the activity.
    EdisAuthentication target = this.target;
    // Calling unbind twice throws IllegalStateException, since the first call already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReqVal = null;
    target.tvApprVal = null;
    target.tvReqCount = null;
    target.ivBackedis = null;
    target.tvSubmitedis = null;
    target.llcb = null;
    target.lledisaut = null;
    target.btnCancel = null;
    target.cball = null;
    target.tvloadedis = null;
    target.rvedis = null;
    target.vsedis = null;
  }
}
