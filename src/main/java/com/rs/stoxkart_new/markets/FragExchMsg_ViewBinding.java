package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Connects FragExchMsg's spinner, message list, view switcher and status text to their views by
 * id, and clears them on unbind. The constructor fills the four fields and unbind nulls them and
 * forgets the fragment.
 */
public class FragExchMsg_ViewBinding implements Unbinder {
  private FragExchMsg target;

  @UiThread
  public FragExchMsg_ViewBinding(FragExchMsg target, View source) {
    this.target = target;

    // Each lookup fails at once with a message naming the field if the id is absent or the view
    // has a different type.
    target.spinSeg = Utils.findRequiredViewAsType(source, R.id.spinSeg, "field 'spinSeg'", Spinner.class);
    target.rvExch = Utils.findRequiredViewAsType(source, R.id.rvExchMsg, "field 'rvExch'", RecyclerView.class);
    target.vsExchMsg = Utils.findRequiredViewAsType(source, R.id.vsExchMsg, "field 'vsExchMsg'", ViewSwitcher.class);
    target.tvLoadE = Utils.findRequiredViewAsType(source, R.id.tvLoadE, "field 'tvLoadE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragExchMsg target = this.target;
    // The target is cleared first, so a second unbind throws. FragExchMsg guards only against a
    // null unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSeg = null;
    target.rvExch = null;
    target.vsExchMsg = null;
    target.tvLoadE = null;
  }
}
