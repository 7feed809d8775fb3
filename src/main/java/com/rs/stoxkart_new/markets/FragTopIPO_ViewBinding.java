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
 * Binds the three FragTopIPO view fields by id. A missing id or a wrong view type throws from the
 * Utils lookup at bind time.
 */
public class FragTopIPO_ViewBinding implements Unbinder {
    private FragTopIPO target;

    @UiThread
    public FragTopIPO_ViewBinding(FragTopIPO target, View source) {
        this.target = target;

        target.tvLoadIPO = Utils.findRequiredViewAsType(source, R.id.tvLoadIPO, "field 'tvLoadIPO'", TextView.class);
        target.rvTopIpo = Utils.findRequiredViewAsType(source, R.id.rvTopIpo, "field 'rvTopIpo'", RecyclerView.class);
        target.vwTopIPO = Utils.findRequiredViewAsType(source, R.id.vwTopIPO, "field 'vwTopIPO'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragTopIPO target = this.target;
        // A second unbind throws, so the owner must call unbind at most once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoadIPO = null;
        target.rvTopIpo = null;
        target.vwTopIPO = null;
    }
}
