/*
 * Assigns seven view fields of FragCircuitBreakers from the inflated layout, and sets them to null
 * on unbind. Three fields use layout IDs that differ from their names: pager comes from pagerCB,
 * spSector from spSectorSH2 and spExch from spExchSH2. Any change to those layout IDs must also be
 * made here.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragCircuitBreakers_ViewBinding implements Unbinder {
	private FragCircuitBreakers target;

	@UiThread
	public FragCircuitBreakers_ViewBinding(FragCircuitBreakers target, View source) {
		this.target = target;

		// Each lookup throws if the ID is absent from the source view or the view is not of the
		// given class, so the layout must hold all seven views.
		target.upperCB = Utils.findRequiredViewAsType(source, R.id.upperCB, "field 'upperCB'", TextView.class);
		target.lowerCB = Utils.findRequiredViewAsType(source, R.id.lowerCB, "field 'lowerCB'", TextView.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.pagerCB, "field 'pager'", ViewPager.class);
		target.rlUpper = Utils.findRequiredViewAsType(source, R.id.rlUpper, "field 'rlUpper'", RelativeLayout.class);
		target.rlLower = Utils.findRequiredViewAsType(source, R.id.rlLower, "field 'rlLower'", RelativeLayout.class);
		target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
		target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragCircuitBreakers target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Setting target to null before the fields makes any later unbind throw instead of
		// repeating the work.
		this.target = null;

		target.upperCB = null;
		target.lowerCB = null;
		target.pager = null;
		target.rlUpper = null;
		target.rlLower = null;
		target.spSector = null;
		target.spExch = null;
	}
}
