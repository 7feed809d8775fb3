package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Connects FragProfile's four TextView fields to views in its inflated root and clears them again.
 * FragProfile gets this object from ButterKnife.bind and calls unbind from onDestroy.
 */
public class FragProfile_ViewBinding implements Unbinder {
  private FragProfile target;

  @UiThread
  public FragProfile_ViewBinding(FragProfile target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or is not a
    // TextView.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tvUserCode, "field 'tvUserCode'", TextView.class);
    target.tvGroupCode = Utils.findRequiredViewAsType(source, R.id.tvGroupCode, "field 'tvGroupCode'", TextView.class);
    target.tvProType = Utils.findRequiredViewAsType(source, R.id.tvProType, "field 'tvProType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragProfile target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserCode = null;
    target.tvGroupCode = null;
    target.tvProType = null;
  }
}
