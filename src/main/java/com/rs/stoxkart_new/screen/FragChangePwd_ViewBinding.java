/*
 * Binds FragChangePwd's six annotated view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each view by ID and type; unbind may run only once, and
 * afterwards the fragment's fields are null.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragChangePwd_ViewBinding implements Unbinder {
	private FragChangePwd target;

	@UiThread
	public FragChangePwd_ViewBinding(FragChangePwd target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when no view has this ID or the view has a different type,
		// and the quoted field name appears in that message.
		target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", EditText.class);
		target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", EditText.class);
		target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", EditText.class);
		target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", EditText.class);
		target.llNewPwd = Utils.findRequiredViewAsType(source, R.id.llNewPwd, "field 'llNewPwd'", LinearLayout.class);
		target.btnValidateL = Utils.findRequiredViewAsType(source, R.id.btnValidateL, "field 'btnValidateL'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragChangePwd target = this.target;
		// Clearing target first makes a second unbind fail with this exception instead of running
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvText1 = null;
		target.tvText2 = null;
		target.tvText3 = null;
		target.tvText4 = null;
		target.llNewPwd = null;
		target.btnValidateL = null;
	}
}
