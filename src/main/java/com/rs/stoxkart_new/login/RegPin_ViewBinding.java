/*
 * Binds RegPin's PIN view, indicator dots, three text views and eight slot views by id, and clears
 * all of them on unbind.
 */
package com.rs.stoxkart_new.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.custompin.IndicatorDots;
import com.rs.stoxkart_new.custom.custompin.PinLockView;

public class RegPin_ViewBinding implements Unbinder
{
  private RegPin target;

  /**
   * Binds against the decor view, so setContentView must come first, as it does in
   * RegPin.onCreate.
   */
  public RegPin_ViewBinding(RegPin pin)
  {
    this(pin, pin.getWindow().getDecorView());
  }

  public RegPin_ViewBinding(RegPin target, View view)
  {
    this.target = target;
    // Uses the same pin_lock_viewR and indicator_dotsR ids as PinLock's binding, so both screens'
    // layouts define these ids.
    target.mPinLockView = Utils.findRequiredViewAsType(view, R.id.pin_lock_viewR, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(view, R.id.indicator_dotsR, "field 'mIndicatorDots'", IndicatorDots.class);
    // A missing id or a view of the wrong type makes the lookup throw, with the field name in the
    // message.
    target.tvNextR = Utils.findRequiredViewAsType(view, R.id.tvNextR, "field 'tvNextR'", TextView.class);
    target.tvRegPinMsg = Utils.findRequiredViewAsType(view, R.id.tvRegPinMsg, "field 'tvRegPinMsg'", TextView.class);
    target.tvRegLaterP = Utils.findRequiredViewAsType(view, R.id.tvRegLaterP, "field 'tvRegLaterP'", TextView.class);
    // The slot views are bound as plain View, so any widget type is accepted for them.
    target.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
    target.view1S = Utils.findRequiredView(view, R.id.view1S, "field 'view1S'");
    target.view2 = Utils.findRequiredView(view, R.id.view2, "field 'view2'");
    target.view2S = Utils.findRequiredView(view, R.id.view2S, "field 'view2S'");
    target.view3 = Utils.findRequiredView(view, R.id.view3, "field 'view3'");
    target.view3S = Utils.findRequiredView(view, R.id.view3S, "field 'view3S'");
    target.view4 = Utils.findRequiredView(view, R.id.view4, "field 'view4'");
    target.view4S = Utils.findRequiredView(view, R.id.view4S, "field 'view4S'");
  }

  @Override
  public void unbind()
  {
    // Nulls target first, so a second unbind throws instead of clearing the fields twice.
    RegPin target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.tvNextR = null;
    target.tvRegPinMsg = null;
    target.tvRegLaterP = null;
    target.view1 = null;
    target.view1S = null;
    target.view2 = null;
    target.view2S = null;
    target.view3 = null;
    target.view3S = null;
    target.view4 = null;
    target.view4S = null;
  }
}
