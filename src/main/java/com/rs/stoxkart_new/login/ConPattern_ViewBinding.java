/*
 * Binds ConPattern's pattern view and message text by id, from the activity's decor view or from a
 * given root, and fails if either view is missing or has the wrong type. unbind nulls both fields
 * and clears the target.
 */
package com.rs.stoxkart_new.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.stoxkart_new.R;

public class ConPattern_ViewBinding implements Unbinder {
  private ConPattern target;

  public ConPattern_ViewBinding(ConPattern target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConPattern_ViewBinding(ConPattern target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view_con, "field 'mPatternLockView'", PatternLockView.class);
    target.tvPatternMsg = Utils.findRequiredViewAsType(source, R.id.tvPatternMsg, "field 'tvPatternMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ConPattern target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.tvPatternMsg = null;
  }
}
