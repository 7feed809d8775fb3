/*
 * Looks up each required view by id in a source view and stores it in the matching
 * EdisAuthenticationNP field; unbind later releases them. The one-argument constructor uses the
 * activity window's decor view as the source, so the layout must already be set. Any id missing
 * from the layout makes the lookup throw, and the activity never gets a partly bound set of
 * fields.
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

public class EdisAuthenticationNP_ViewBinding implements Unbinder {
  private EdisAuthenticationNP target;

  public EdisAuthenticationNP_ViewBinding(EdisAuthenticationNP target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is saved first so that unbind can later find the activity whose twelve fields were
   * filled here.
   */
  public EdisAuthenticationNP_ViewBinding(EdisAuthenticationNP target, View source) {
    this.target = target;

    target.tvReqVal = Utils.findRequiredViewAsType(source, R.id.tvReqVal, "field 'tvReqVal'", TextView.class);
    target.tvApprVal = Utils.findRequiredViewAsType(source, R.id.tvApprVal, "field 'tvApprVal'", TextView.class);
    target.tvReqCount = Utils.findRequiredViewAsType(source, R.id.tvReqCount, "field 'tvReqCount'", TextView.class);
    target.ivBackedis = Utils.findRequiredViewAsType(source, R.id.ivBackedis, "field 'ivBackedis'", ImageView.class);
    target.tvSubmitedis = Utils.findRequiredViewAsType(source, R.id.tvSubmitedis, "field 'tvSubmitedis'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", LinearLayout.class);
    target.cball = Utils.findRequiredViewAsType(source, R.id.cball, "field 'cball'", CheckBox.class);
    target.tvloadedis = Utils.findRequiredViewAsType(source, R.id.tvloadedis, "field 'tvloadedis'", TextView.class);
    target.rvedis = Utils.findRequiredViewAsType(source, R.id.rvedis, "field 'rvedis'", RecyclerView.class);
    target.vsedis = Utils.findRequiredViewAsType(source, R.id.vsedis, "field 'vsedis'", ViewSwitcher.class);
    target.lledisaut = Utils.findRequiredViewAsType(source, R.id.lledisaut, "field 'lledisaut'", LinearLayout.class);
    target.llcb = Utils.findRequiredViewAsType(source, R.id.llcb, "field 'llcb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EdisAuthenticationNP target = this.target;
    // A second call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the binding keeps no reference to the activity.
    this.target = null;

    target.tvReqVal = null;
    target.tvApprVal = null;
    target.tvReqCount = null;
    target.ivBackedis = null;
    target.tvSubmitedis = null;
    target.btnCancel = null;
    target.cball = null;
    target.tvloadedis = null;
    target.rvedis = null;
    target.vsedis = null;
    target.lledisaut = null;
    target.llcb = null;
  }
}
