/*
 * Connects SimplifiedLogin's four button fields to the views with matching ids in its layout, and
 * clears them again on unbind.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class SimplifiedLogin_ViewBinding implements Unbinder {
  private SimplifiedLogin target;

  @UiThread
  public SimplifiedLogin_ViewBinding(SimplifiedLogin target) {
    // Binding from the activity alone searches its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplifiedLogin_ViewBinding(SimplifiedLogin target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is absent or is not a TextView.
    target.btnPin = Utils.findRequiredViewAsType(source, R.id.btnPin, "field 'btnPin'", TextView.class);
    target.btnPattern = Utils.findRequiredViewAsType(source, R.id.btnPattern, "field 'btnPattern'", TextView.class);
    target.btnFigP = Utils.findRequiredViewAsType(source, R.id.btnFigP, "field 'btnFigP'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplifiedLogin target = this.target;
    // A second unbind is rejected with an exception instead of being repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPin = null;
    target.btnPattern = null;
    target.btnFigP = null;
    target.btnRegister = null;
  }
}
