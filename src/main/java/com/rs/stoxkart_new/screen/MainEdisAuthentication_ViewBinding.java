/*
 * Binds the ten views of the E-DIS screen by resource id into the activity's package-visible
 * fields. Each lookup fails if the view is missing or has a different type. unbind nulls the same
 * fields and throws if called a second time.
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

public class MainEdisAuthentication_ViewBinding implements Unbinder {
  private MainEdisAuthentication target;

  public MainEdisAuthentication_ViewBinding(MainEdisAuthentication target) {
    // Uses the window's decor view as the root, so it must run after setContentView has set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainEdisAuthentication_ViewBinding(MainEdisAuthentication target, View source) {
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
  }

  @Override
  public void unbind() {
    MainEdisAuthentication target = this.target;
    // The cleared target marks the bindings as released, which makes a second unbind fail instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
