/*
 * Binds the tab layout and view pager of FragFundDP from the inflated view, and sets them to null
 * on unbind. A lookup throws if either ID is missing or has the wrong type, and a second unbind
 * throws because target is cleared first.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragFundDP_ViewBinding implements Unbinder {
	private FragFundDP target;

	@UiThread
	public FragFundDP_ViewBinding(FragFundDP target, View source) {
		this.target = target;

		// Both fields must be bound before initAdapter runs, since it calls methods on them
		// directly.
		target.tlTopFundtranser = Utils.findRequiredViewAsType(source, R.id.tlTopFundtranser, "field 'tlTopFundtranser'", TabLayout.class);
		target.viewPagerFundtranfer = Utils.findRequiredViewAsType(source, R.id.viewPagerFundtranfer, "field 'viewPagerFundtranfer'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragFundDP target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tlTopFundtranser = null;
		target.viewPagerFundtranfer = null;
	}
}
