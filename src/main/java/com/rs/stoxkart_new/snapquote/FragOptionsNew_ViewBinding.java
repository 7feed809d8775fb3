/*
 * Binds FragOptionsNew's options list, view switcher, loading and expiry texts, expiry spinner and
 * previous/next images to views found by id in the given root view. Unbind drops the target and
 * sets each of those fields back to null.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOptionsNew_ViewBinding implements Unbinder {
    private FragOptionsNew target;

    /**
     * Expects source to contain all seven ids; a missing id or a wrong view type makes the
     * constructor throw, quoting the field name.
     */
    public FragOptionsNew_ViewBinding(FragOptionsNew target, View source) {
        this.target = target;

        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
        target.viewSwitchSF = Utils.findRequiredViewAsType(source, R.id.viewSwitchSF, "field 'viewSwitchSF'", ViewSwitcher.class);
        target.tvLoadO = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoadO'", TextView.class);
        target.tvExpDateO = Utils.findRequiredViewAsType(source, R.id.tvExpDateO, "field 'tvExpDateO'", TextView.class);
        // Only this binder looks up spinExpiryDate; apart from it, it matches
        // FragOptions_ViewBinding id for id.
        target.spinExpiryDate = Utils.findRequiredViewAsType(source, R.id.spinExpiryDate, "field 'spinExpiryDate'", Spinner.class);
        target.imgPrevO = Utils.findRequiredViewAsType(source, R.id.imgPrevO, "field 'imgPrevO'", ImageView.class);
        target.imgNextO = Utils.findRequiredViewAsType(source, R.id.imgNextO, "field 'imgNextO'", ImageView.class);
    }

    @Override
    public void unbind() {
        FragOptionsNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw rather than null the fields a second
        // time.
        this.target = null;

        target.rvOptions = null;
        target.viewSwitchSF = null;
        target.tvLoadO = null;
        target.tvExpDateO = null;
        target.spinExpiryDate = null;
        target.imgPrevO = null;
        target.imgNextO = null;
    }
}
