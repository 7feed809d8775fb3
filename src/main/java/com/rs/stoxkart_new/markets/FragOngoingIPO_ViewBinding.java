/*
 * Looks up FragOngoingIPO's RecyclerView, ViewSwitcher and TextView by id in the inflated view and
 * assigns them to its fields, and nulls them again on unbind. Each lookup is required, so a
 * missing id or a different view type makes the constructor throw.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOngoingIPO_ViewBinding implements Unbinder {
	private FragOngoingIPO target;

	public FragOngoingIPO_ViewBinding(FragOngoingIPO target, View source) {
		this.target = target;

		target.rvOngoingIpo = Utils.findRequiredViewAsType(source, R.id.rvOngoingIpo, "field 'rvOngoingIpo'", RecyclerView.class);
		target.vwOG = Utils.findRequiredViewAsType(source, R.id.vwOG, "field 'vwOG'", ViewSwitcher.class);
		target.tvLoadOG = Utils.findRequiredViewAsType(source, R.id.tvLoadOG, "field 'tvLoadOG'", TextView.class);
	}

	@Override
	public void unbind() {
		FragOngoingIPO target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes a second unbind fail at the check above instead
		// of running again.
		this.target = null;

		target.rvOngoingIpo = null;
		target.vwOG = null;
		target.tvLoadOG = null;
	}
}
