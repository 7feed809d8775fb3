package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Binds the FragTopMF view fields by id. A missing or mistyped view fails at bind time, not later.
 */
public class FragTopMF_ViewBinding implements Unbinder {
    private FragTopMF target;

    @UiThread
    public FragTopMF_ViewBinding(FragTopMF target, View source) {
        this.target = target;

        target.viewPagerTOP = Utils.findRequiredViewAsType(source, R.id.viewPagerTOP, "field 'viewPagerTOP'", ViewPager.class);
        target.tvSymbolSQ = Utils.findRequiredViewAsType(source, R.id.tvSymbolSQ, "field 'tvSymbolSQ'", TextView.class);
        target.viewSQLine = Utils.findRequiredView(source, R.id.viewSQLine, "field 'viewSQLine'");
        target.tvNavDate = Utils.findRequiredViewAsType(source, R.id.tvNavDate, "field 'tvNavDate'", TextView.class);
        target.spYearMF = Utils.findRequiredViewAsType(source, R.id.spYearMF, "field 'spYearMF'", Spinner.class);
        target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
        target.tabsMFAll = Utils.findRequiredViewAsType(source, R.id.tabsMFAll, "field 'tabsMFAll'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragTopMF target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerTOP = null;
        target.tvSymbolSQ = null;
        target.viewSQLine = null;
        target.tvNavDate = null;
        target.spYearMF = null;
        target.tvLoad = null;
        target.tabsMFAll = null;
    }
}
