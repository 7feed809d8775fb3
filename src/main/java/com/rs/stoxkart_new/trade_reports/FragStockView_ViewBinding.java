/*
 * Binds FragStockView's four view fields by id from the inflated layout and clears them again. The
 * constructor fills tvLoadSV, tvTotalMV, rvSV and vsStockV, and findRequiredViewAsType throws if a
 * view is missing or has another type. unbind nulls those fields and drops the fragment reference.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragStockView_ViewBinding implements Unbinder {
    private FragStockView target;

    @UiThread
    public FragStockView_ViewBinding(FragStockView target, View source) {
        this.target = target;

        target.tvLoadSV = Utils.findRequiredViewAsType(source, R.id.tvLoadSV, "field 'tvLoadSV'", TextView.class);
        target.tvTotalMV = Utils.findRequiredViewAsType(source, R.id.tvTotalMV, "field 'tvTotalMV'", TextView.class);
        target.rvSV = Utils.findRequiredViewAsType(source, R.id.rvSV, "field 'rvSV'", RecyclerView.class);
        target.vsStockV = Utils.findRequiredViewAsType(source, R.id.vsStockV, "field 'vsStockV'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragStockView target = this.target;
        // The target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoadSV = null;
        target.tvTotalMV = null;
        target.rvSV = null;
        target.vsStockV = null;
    }
}
