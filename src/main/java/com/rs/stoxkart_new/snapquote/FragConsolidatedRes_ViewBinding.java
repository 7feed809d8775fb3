/*
 * Connects FragConsolidatedRes's view fields to the views of its inflated layout, and later clears
 * them. The constructor looks up each id in source and assigns the view to the target field.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, and its message
 * names the field. unbind nulls the same fields once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragConsolidatedRes_ViewBinding implements Unbinder {
  private FragConsolidatedRes target;

  @UiThread
  public FragConsolidatedRes_ViewBinding(FragConsolidatedRes target, View source) {
    this.target = target;

    target.lvConsolitedF = Utils.findRequiredViewAsType(source, R.id.lvConsolitedF, "field 'lvConsolitedF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    // The field tvLoadSF takes the view whose id is tvLoadSC, so the layout must contain that id.
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSC, "field 'tvLoadSF'", TextView.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragConsolidatedRes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.lvConsolitedF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.llKeyHeadF = null;
    target.llHeaderCol = null;
  }
}
