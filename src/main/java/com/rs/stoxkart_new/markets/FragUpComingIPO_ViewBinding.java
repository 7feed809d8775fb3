package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Binds the three FragUpComingIPO view fields. Each is required, so a missing id throws during
 * bind.
 */
public class FragUpComingIPO_ViewBinding implements Unbinder {
    private FragUpComingIPO target;

    @UiThread
    public FragUpComingIPO_ViewBinding(FragUpComingIPO target, View source) {
        this.target = target;

        target.rvUpcomingIpo = Utils.findRequiredViewAsType(source, R.id.rvUpcomingIpo, "field 'rvUpcomingIpo'", RecyclerView.class);
        target.vwUC = Utils.findRequiredViewAsType(source, R.id.vwUC, "field 'vwUC'", ViewSwitcher.class);
        target.tvLoadUC = Utils.findRequiredViewAsType(source, R.id.tvLoadUC, "field 'tvLoadUC'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragUpComingIPO target = this.target;
        // A repeated unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvUpcomingIpo = null;
        target.vwUC = null;
        target.tvLoadUC = null;
    }
}
