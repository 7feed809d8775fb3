/*
 * Connects FragLongShortBuild's view fields to the inflated layout. The constructor finds five
 * required views by id in source and stores them in the target's fields. unbind clears them and
 * drops the target, so a second unbind throws.
 */
package com.rs.stoxkart_new.derivative_scanners;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLongShortBuild_ViewBinding implements Unbinder {
	private FragLongShortBuild target;

	@UiThread
	public FragLongShortBuild_ViewBinding(FragLongShortBuild target, View source) {
		this.target = target;

		// The spinners are found under the ids spExchSH3, spSectorSH3 and spIndicatorSH3, not
		// under ids named after the fields.
		target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
		target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spSeg'", Spinner.class);
		target.spType = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spType'", Spinner.class);
		target.tvLoadLSB = Utils.findRequiredViewAsType(source, R.id.tvLoadLSB, "field 'tvLoadLSB'", TextView.class);
		target.rvLSB = Utils.findRequiredViewAsType(source, R.id.rvLSB, "field 'rvLSB'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		FragLongShortBuild target = this.target;
		// A second call fails fast, which is why FragLongShortBuild wraps unbind in a try.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.spExch = null;
		target.spSeg = null;
		target.spType = null;
		target.tvLoadLSB = null;
		target.rvLSB = null;
	}
}
