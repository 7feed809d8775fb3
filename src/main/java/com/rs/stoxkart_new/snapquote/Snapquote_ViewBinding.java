/*
 * Binds the seventeen views of a Snapquote screen to its fields, using the same ids and field
 * types as SnapquoteNew_ViewBinding. The constructor finds each id in a source view and casts it
 * to the field's class. unbind sets the fields back to null. The window-only constructor takes the
 * decor view as the source, so the content view must already be set. unbind may be called once,
 * and later calls throw IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;

public class Snapquote_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind checks it to detect an earlier call.
     */
    private Snapquote target;

    @UiThread
    public Snapquote_ViewBinding(Snapquote target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Snapquote_ViewBinding(Snapquote target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view cannot be treated as
        // the stated class. The quoted text names the field in that error.
        target.imgSwitchO = Utils.findRequiredViewAsType(source, R.id.imgSwitchO, "field 'imgSwitchO'", ImageSwitcher.class);
        target.llBuySQ = Utils.findRequiredViewAsType(source, R.id.llBuySQ, "field 'llBuySQ'", LinearLayout.class);
        target.llSellSQ = Utils.findRequiredViewAsType(source, R.id.llSellSQ, "field 'llSellSQ'", LinearLayout.class);
        target.llAlertSQ = Utils.findRequiredViewAsType(source, R.id.llAlertSQ, "field 'llAlertSQ'", LinearLayout.class);
        target.tabsSnap = Utils.findRequiredViewAsType(source, R.id.tabsSnap, "field 'tabsSnap'", SlidingTabLayout.class);
        target.viewPagerSnap = Utils.findRequiredViewAsType(source, R.id.viewPagerSnap, "field 'viewPagerSnap'", ViewPager.class);
        target.tvSynNameO = Utils.findRequiredViewAsType(source, R.id.tvSynNameO, "field 'tvSynNameO'", TextView.class);
        target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
        target.tvLttSQ = Utils.findRequiredViewAsType(source, R.id.tvLttSQ, "field 'tvLttSQ'", TextView.class);
        target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
        target.tvChngO = Utils.findRequiredViewAsType(source, R.id.tvChngO, "field 'tvChngO'", TextView.class);
        target.tvChangePer = Utils.findRequiredViewAsType(source, R.id.tvChangePer, "field 'tvChangePer'", TextView.class);
        target.tvExhNse = Utils.findRequiredViewAsType(source, R.id.tvExhNse, "field 'tvExhNse'", TextView.class);
        target.tvExhBse = Utils.findRequiredViewAsType(source, R.id.tvExhBse, "field 'tvExhBse'", TextView.class);
        target.imgBackSQ = Utils.findRequiredViewAsType(source, R.id.imgBackSQ, "field 'imgBackSQ'", ImageView.class);
        target.llExchObj = Utils.findRequiredViewAsType(source, R.id.llExchObj, "field 'llExchObj'", LinearLayout.class);
        target.tvAddSQ = Utils.findRequiredViewAsType(source, R.id.tvAddSQ, "field 'tvAddSQ'", ImageView.class);
    }

    @Override
    public void unbind() {
        Snapquote target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any further unbind call stops at the check above.
        this.target = null;

        // All seventeen view references are dropped, so the target keeps no views after unbinding.
        target.imgSwitchO = null;
        target.llBuySQ = null;
        target.llSellSQ = null;
        target.llAlertSQ = null;
        target.tabsSnap = null;
        target.viewPagerSnap = null;
        target.tvSynNameO = null;
        target.tvExchO = null;
        target.tvLttSQ = null;
        target.tvLtpO = null;
        target.tvChngO = null;
        target.tvChangePer = null;
        target.tvExhNse = null;
        target.tvExhBse = null;
        target.imgBackSQ = null;
        target.llExchObj = null;
        target.tvAddSQ = null;
    }
}
