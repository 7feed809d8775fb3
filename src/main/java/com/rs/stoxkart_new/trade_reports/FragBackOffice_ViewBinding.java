/*
 * Binds FragBackOffice's tab strip and pager fields to the views with ids tabsBk and viewPagerBk
 * when ButterKnife.bind runs, and clears them again on unbind.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragBackOffice_ViewBinding implements Unbinder {
    private FragBackOffice target;

    public FragBackOffice_ViewBinding(FragBackOffice target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, naming the
        // field in its message.
        target.tabsBk = Utils.findRequiredViewAsType(source, R.id.tabsBk, "field 'tabsBk'", TabLayout.class);
        target.viewPagerBk = Utils.findRequiredViewAsType(source, R.id.viewPagerBk, "field 'viewPagerBk'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragBackOffice target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabsBk = null;
        target.viewPagerBk = null;
    }
}
