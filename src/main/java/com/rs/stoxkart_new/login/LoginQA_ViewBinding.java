/*
 * ButterKnife binding that looks up the question RecyclerView and the submit button in a LoginQA
 * view tree, assigns them to the activity's fields, and clears them again in unbind.
 */
package com.rs.stoxkart_new.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class LoginQA_ViewBinding implements Unbinder {
  private LoginQA target;

  @UiThread
  public LoginQA_ViewBinding(LoginQA target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginQA_ViewBinding(LoginQA target, View source) {
    this.target = target;

    target.rvQuest = Utils.findRequiredViewAsType(source, R.id.rvQuest, "field 'rvQuest'", RecyclerView.class);
    target.btnSubQ = Utils.findRequiredViewAsType(source, R.id.btnSubQ, "field 'btnSubQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginQA target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuest = null;
    target.btnSubQ = null;
  }
}
