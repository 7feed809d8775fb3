package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Attaches fifteen views of FragSettings from its root view: three spinners, two switches, several
 * text labels, a linear layout and a relative layout. unbind nulls all of them. The constructor
 * fills every field and unbind clears the same set, so after unbind the fragment must not touch
 * these fields.
 */
public class FragSettings_ViewBinding implements Unbinder {
  private FragSettings target;

  @UiThread
  public FragSettings_ViewBinding(FragSettings target, View source) {
    this.target = target;

    // Each call resolves the id under source and checks its type. If either check fails it throws,
    // quoting the field in the message, so a missing view shows up at bind time rather than on
    // first use.
    target.spSectorS = Utils.findRequiredViewAsType(source, R.id.spSectorS, "field 'spSectorS'", Spinner.class);
    target.llSectorS = Utils.findRequiredViewAsType(source, R.id.llSectorS, "field 'llSectorS'", LinearLayout.class);
    target.spOPS = Utils.findRequiredViewAsType(source, R.id.spOPS, "field 'spOPS'", Spinner.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", TextView.class);
    target.tvOptCal = Utils.findRequiredViewAsType(source, R.id.tvOptCal, "field 'tvOptCal'", TextView.class);
    target.tvChngPwdS = Utils.findRequiredViewAsType(source, R.id.tvChngPwdS, "field 'tvChngPwdS'", TextView.class);
    target.linksS = Utils.findRequiredViewAsType(source, R.id.linksS, "field 'linksS'", TextView.class);
    target.tvMemberID = Utils.findRequiredViewAsType(source, R.id.tvMemberID, "field 'tvMemberID'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tvNight, "field 'tvNight'", TextView.class);
    // switchSaveData and themeSwitcher are SwitchCompat, so the layout must supply that widget
    // class or a subclass at these ids.
    target.switchSaveData = Utils.findRequiredViewAsType(source, R.id.switchSaveData, "field 'switchSaveData'", SwitchCompat.class);
    target.themeSwitcher = Utils.findRequiredViewAsType(source, R.id.themeSwitcher, "field 'themeSwitcher'", SwitchCompat.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    // spSecTypeS is a third Spinner, bound after the text views.
    target.spSecTypeS = Utils.findRequiredViewAsType(source, R.id.spSecTypeS, "field 'spSecTypeS'", Spinner.class);
    target.rlChangeThemeS = Utils.findRequiredViewAsType(source, R.id.rlChangeThemeS, "field 'rlChangeThemeS'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSettings target = this.target;
    // Only the first unbind succeeds; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference to a view so the binding holds none after unbind.
    target.spSectorS = null;
    target.llSectorS = null;
    target.spOPS = null;
    target.tvProfile = null;
    target.tvOptCal = null;
    target.tvChngPwdS = null;
    target.linksS = null;
    target.tvMemberID = null;
    target.tvNight = null;
    target.switchSaveData = null;
    target.themeSwitcher = null;
    target.tvDay = null;
    target.tvTheme = null;
    target.spSecTypeS = null;
    target.rlChangeThemeS = null;
  }
}
