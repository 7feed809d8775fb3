/*
 * Butter Knife binding for ConPin. The constructors look up the pin lock view, the indicator dots
 * and the message text by id and store them in the activity's fields. The lookup throws if any
 * view is missing or of another type. unbind nulls the fields again.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.custompin.IndicatorDots;
import com.rs.stoxkart_new.custom.custompin.PinLockView;

public class ConPin_ViewBinding implements Unbinder {
    private ConPin target;

    @UiThread
    public ConPin_ViewBinding(ConPin target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConPin_ViewBinding(ConPin target, View source) {
        this.target = target;

        target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_viewC, "field 'mPinLockView'", PinLockView.class);
        target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dotsC, "field 'mIndicatorDots'", IndicatorDots.class);
        target.tvPinMsg = Utils.findRequiredViewAsType(source, R.id.tvPinMsg, "field 'tvPinMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        ConPin target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPinLockView = null;
        target.mIndicatorDots = null;
        target.tvPinMsg = null;
    }
}
