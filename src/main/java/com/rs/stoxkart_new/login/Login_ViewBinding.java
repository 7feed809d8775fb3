/*
 * Binds the 26 view fields of Login to their views by id and clears them on unbind. The
 * two-argument constructor does every lookup from a root view, and the one-argument form passes
 * the activity's decor view. After unbind, the binding holds no target and every bound field of
 * the activity is null. Adding a field means adding one lookup in the constructor and one matching
 * null assignment in unbind.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * Searches from the decor view, so it must be called after the content view is set or the
   * required lookups fail.
   */
  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // Text links and buttons. Each lookup throws if its id is absent under source or the view is
    // not a TextView, so every id here must exist in that view tree.
    target.tvForgotPwdL = Utils.findRequiredViewAsType(source, R.id.tvForgotPwdL, "field 'tvForgotPwdL'", TextView.class);
    target.tvUnblockL = Utils.findRequiredViewAsType(source, R.id.tvUnblockL, "field 'tvUnblockL'", TextView.class);
    target.tvReferFrnd = Utils.findRequiredViewAsType(source, R.id.tvReferFrnd, "field 'tvReferFrnd'", TextView.class);
    target.tvReset2FA = Utils.findRequiredViewAsType(source, R.id.tvReset2FA, "field 'tvReset2FA'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tvClient, "field 'tvClient'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tvGuest, "field 'tvGuest'", TextView.class);
    target.tvotp = Utils.findRequiredViewAsType(source, R.id.tvotp, "field 'tvotp'", TextView.class);
    target.tvotpTimer = Utils.findRequiredViewAsType(source, R.id.tvotpTimer, "field 'tvotpTimer'", TextView.class);
    target.btnValidateL = Utils.findRequiredViewAsType(source, R.id.btnValidateL, "field 'btnValidateL'", TextView.class);
    target.tvnote = Utils.findRequiredViewAsType(source, R.id.tvnote, "field 'tvnote'", TextView.class);
    target.tvBackScreen = Utils.findRequiredViewAsType(source, R.id.tvBackScreen, "field 'tvBackScreen'", TextView.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", TextView.class);
    // The four text inputs are bound as EditText, so their layout views must be EditText or a
    // subclass.
    target.etLoginIDL = Utils.findRequiredViewAsType(source, R.id.etLoginIDL, "field 'etLoginIDL'", EditText.class);
    target.etPwdL = Utils.findRequiredViewAsType(source, R.id.etPwdL, "field 'etPwdL'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etEnterOTP = Utils.findRequiredViewAsType(source, R.id.etEnterOTP, "field 'etEnterOTP'", EditText.class);
    target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rlNumber, "field 'rlNumber'", RelativeLayout.class);
    // Despite its prefix, llTerms is bound as a RelativeLayout, so its layout view must be a
    // RelativeLayout or a subclass for the type check to pass.
    target.llTerms = Utils.findRequiredViewAsType(source, R.id.llTerms, "field 'llTerms'", RelativeLayout.class);
    target.rlOtp = Utils.findRequiredViewAsType(source, R.id.rlOtp, "field 'rlOtp'", RelativeLayout.class);
    // vsLogin must be a ViewSwitcher. iveyehide and iveyeshow are ImageViews, chSavePass is a
    // CheckBox, and the three remaining containers are LinearLayouts.
    target.vsLogin = Utils.findRequiredViewAsType(source, R.id.vsLogin, "field 'vsLogin'", ViewSwitcher.class);
    target.iveyehide = Utils.findRequiredViewAsType(source, R.id.iveyehide, "field 'iveyehide'", ImageView.class);
    target.chSavePass = Utils.findRequiredViewAsType(source, R.id.chSavePass, "field 'chSavePass'", CheckBox.class);
    target.llLinksL = Utils.findRequiredViewAsType(source, R.id.llLinksL, "field 'llLinksL'", LinearLayout.class);
    target.llLoginTabs = Utils.findRequiredViewAsType(source, R.id.llLoginTabs, "field 'llLoginTabs'", LinearLayout.class);
    target.llPoweredLN = Utils.findRequiredViewAsType(source, R.id.llPoweredLN, "field 'llPoweredLN'", LinearLayout.class);
    target.iveyeshow = Utils.findRequiredViewAsType(source, R.id.iveyeshow, "field 'iveyeshow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException because target is cleared first. Clearing it also
    // drops this binding's own reference to the activity.
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 26 fields the constructor set, so any field added there needs a matching line
    // here.
    target.tvForgotPwdL = null;
    target.tvUnblockL = null;
    target.tvReferFrnd = null;
    target.tvReset2FA = null;
    target.tvClient = null;
    target.tvGuest = null;
    target.tvotp = null;
    target.tvotpTimer = null;
    target.btnValidateL = null;
    target.tvnote = null;
    target.tvBackScreen = null;
    target.btnResend = null;
    target.etLoginIDL = null;
    target.etPwdL = null;
    target.etNumber = null;
    target.etEnterOTP = null;
    target.rlNumber = null;
    target.llTerms = null;
    target.rlOtp = null;
    target.vsLogin = null;
    target.iveyehide = null;
    target.chSavePass = null;
    target.llLinksL = null;
    target.llLoginTabs = null;
    target.llPoweredLN = null;
    target.iveyeshow = null;
  }
}
