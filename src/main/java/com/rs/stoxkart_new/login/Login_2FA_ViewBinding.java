/*
 * ButterKnife binding for Login_2FA: it finds the back icon, the input field, two layouts and the
 * validate button by ID, casts them to the declared types, and sets all five fields to null on
 * unbind.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Login_2FA_ViewBinding implements Unbinder {
  private Login_2FA target;

  @UiThread
  public Login_2FA_ViewBinding(Login_2FA target) {
    // Uses the decor view, so setContentView must run before binding, as Login_2FA.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_2FA_ViewBinding(Login_2FA target, View source) {
    this.target = target;

    target.ivBackLHelp2FA = Utils.findRequiredViewAsType(source, R.id.ivBackLHelp2FA, "field 'ivBackLHelp2FA'", ImageView.class);
    // The layout ID tvPanMobileDOB is bound to the field etPanMobileDOB and must be an EditText;
    // findRequiredViewAsType throws if the view is missing or of another type.
    target.etPanMobileDOB = Utils.findRequiredViewAsType(source, R.id.tvPanMobileDOB, "field 'etPanMobileDOB'", EditText.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.llClient, "field 'llClient'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.btnValidateLPAN = Utils.findRequiredViewAsType(source, R.id.btnValidateLPAN, "field 'btnValidateLPAN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_2FA target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackLHelp2FA = null;
    target.etPanMobileDOB = null;
    target.llClient = null;
    target.llMain = null;
    target.btnValidateLPAN = null;
  }
}
