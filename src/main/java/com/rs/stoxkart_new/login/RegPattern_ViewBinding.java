/*
 * Binds the pattern view and three text views of RegPattern by id, and clears those fields on
 * unbind.
 */
package com.rs.stoxkart_new.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.stoxkart_new.R;

public class RegPattern_ViewBinding implements Unbinder
{
  private RegPattern target;

  /**
   * Uses the decor view, so the layout must already be set; RegPattern.onCreate binds right after
   * setContentView.
   */
  public RegPattern_ViewBinding(RegPattern pattern)
  {
    this(pattern, pattern.getWindow().getDecorView());
  }

  public RegPattern_ViewBinding(RegPattern target, View view)
  {
    this.target = target;
    // Throws if the id is missing or the view found there is not a PatternLockView.
    target.mPatternLockView = Utils.findRequiredViewAsType(view, R.id.pattern_lock_view_reg, "field 'mPatternLockView'", PatternLockView.class);
    target.tvNextP = Utils.findRequiredViewAsType(view, R.id.tvNextP, "field 'tvNextP'", TextView.class);
    target.tvRegPatternMsg = Utils.findRequiredViewAsType(view, R.id.tvRegPatternMsg, "field 'tvRegPatternMsg'", TextView.class);
    target.tvBackP = Utils.findRequiredViewAsType(view, R.id.tvBackP, "field 'tvBackP'", TextView.class);
  }

  @Override
  public void unbind()
  {
    // A second unbind throws, since the first one sets target to null.
    RegPattern target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mPatternLockView = null;
    target.tvNextP = null;
    target.tvRegPatternMsg = null;
    target.tvBackP = null;
  }
}
