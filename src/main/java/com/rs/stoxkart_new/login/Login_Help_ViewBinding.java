/*
 * Binds the eight view fields of Login_Help to their layout views by id and releases them again.
 * The two-argument constructor fills each field from a root view. unbind sets them all back to
 * null and drops the target.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Login_Help_ViewBinding implements Unbinder {
  private Login_Help target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public Login_Help_ViewBinding(Login_Help target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Help_ViewBinding(Login_Help target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all eight.
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", EditText.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", EditText.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", EditText.class);
    target.tvLine1 = Utils.findRequiredView(source, R.id.tvLine1, "field 'tvLine1'");
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", EditText.class);
    target.tvActionL = Utils.findRequiredViewAsType(source, R.id.tvActionL, "field 'tvActionL'", TextView.class);
    target.llNewPwd = Utils.findRequiredViewAsType(source, R.id.llNewPwd, "field 'llNewPwd'", LinearLayout.class);
    target.btnValidateL = Utils.findRequiredViewAsType(source, R.id.btnValidateL, "field 'btnValidateL'", TextView.class);
  }

  @Override
  public void unbind() {
    Login_Help target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.tvLine1 = null;
    target.tvText4 = null;
    target.tvActionL = null;
    target.llNewPwd = null;
    target.btnValidateL = null;
  }
}
