/*
 * Connects FragStandaloneRes's view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each field by id in source and casts it; findRequiredViewAsType
 * throws if an id is absent or of another type, and the message names the field. unbind nulls the
 * target's fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragStandaloneRes_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private FragStandaloneRes target;

  @UiThread
  public FragStandaloneRes_ViewBinding(FragStandaloneRes target, View source) {
    this.target = target;

    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be nulled afterwards.
    FragStandaloneRes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.tvLoadSF = null;
    target.llKeyHeadF = null;
    target.llHeaderCol = null;
  }
}
