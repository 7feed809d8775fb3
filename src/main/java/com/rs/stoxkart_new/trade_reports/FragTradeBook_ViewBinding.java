/*
 * Binds FragTradeBook's five view fields by id from the inflated layout and clears them again. The
 * constructor fills tvLoadT, rvT, spinSegT, llMainT and vsTradeB, and findRequiredViewAsType
 * throws if a view is missing or has another type. unbind nulls those fields and drops the
 * fragment reference.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragTradeBook_ViewBinding implements Unbinder {
    private FragTradeBook target;

    @UiThread
    public FragTradeBook_ViewBinding(FragTradeBook target, View source) {
        this.target = target;

        target.tvLoadT = Utils.findRequiredViewAsType(source, R.id.tvLoadT, "field 'tvLoadT'", TextView.class);
        target.rvT = Utils.findRequiredViewAsType(source, R.id.rvT, "field 'rvT'", RecyclerView.class);
        target.spinSegT = Utils.findRequiredViewAsType(source, R.id.spinSegT, "field 'spinSegT'", Spinner.class);
        target.llMainT = Utils.findRequiredViewAsType(source, R.id.llMainT, "field 'llMainT'", LinearLayout.class);
        target.vsTradeB = Utils.findRequiredViewAsType(source, R.id.vsTradeB, "field 'vsTradeB'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragTradeBook target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind throws here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoadT = null;
        target.rvT = null;
        target.spinSegT = null;
        target.llMainT = null;
        target.vsTradeB = null;
    }
}
