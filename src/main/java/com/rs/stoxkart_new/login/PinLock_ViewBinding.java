/*
 * Wires four views of a PinLock screen to its fields by id, in the ButterKnife binding style, and
 * clears those fields again on unbind.
 */
package com.rs.stoxkart_new.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.custompin.IndicatorDots;
import com.rs.stoxkart_new.custom.custompin.PinLockView;

public class PinLock_ViewBinding implements Unbinder
{
  private PinLock target;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  public PinLock_ViewBinding(PinLock lock)
  {
    this(lock, lock.getWindow().getDecorView());
  }

  public PinLock_ViewBinding(PinLock target, View view)
  {
    this.target = target;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mPinLockView = Utils.findRequiredViewAsType(view, R.id.pin_lock_viewR, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(view, R.id.indicator_dotsR, "field 'mIndicatorDots'", IndicatorDots.class);
    target.tvLoginPL = Utils.findRequiredViewAsType(view, R.id.tvLoginPL, "field 'tvLoginPL'", TextView.class);
    target.tvFogotPL = Utils.findRequiredViewAsType(view, R.id.tvFogotPL, "field 'tvFogotPL'", TextView.class);
  }

  @Override
  public void unbind()
  {
    // A second call to unbind throws, because the first call nulls target.
    PinLock target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.tvLoginPL = null;
    target.tvFogotPL = null;
  }
}
