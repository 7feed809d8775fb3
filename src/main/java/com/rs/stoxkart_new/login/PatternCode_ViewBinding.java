/*
 * Fills PatternCode's pattern view and its two text links from a view tree, and clears them again
 * on unbind. ButterKnife.bind(this) in PatternCode relies on this class, since PatternCode's
 * fields carry no annotations. findRequiredViewAsType throws when an id is missing or the view has
 * another type, and its message names the field.
 */
package com.rs.stoxkart_new.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.stoxkart_new.R;

public class PatternCode_ViewBinding implements Unbinder {
  private PatternCode target;

  public PatternCode_ViewBinding(PatternCode target) {
    // The one-argument form searches the activity window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PatternCode_ViewBinding(PatternCode target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_viewP, "field 'mPatternLockView'", PatternLockView.class);
    target.tvLoginPC = Utils.findRequiredViewAsType(source, R.id.tvLoginPC, "field 'tvLoginPC'", TextView.class);
    target.tvFogotPC = Utils.findRequiredViewAsType(source, R.id.tvFogotPC, "field 'tvFogotPC'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternCode target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.tvLoginPC = null;
    target.tvFogotPC = null;
  }
}
