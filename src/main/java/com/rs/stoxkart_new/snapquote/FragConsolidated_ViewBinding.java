/*
 * Generated view binding that fills a FragConsolidated's list, date text and loading text from a
 * root view, and clears them on unbind. The constructor looks up each id and casts it to the
 * field's type. A required view that is missing fails at bind time.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragConsolidated_ViewBinding implements Unbinder {
  private FragConsolidated target;

  @UiThread
  public FragConsolidated_ViewBinding(FragConsolidated target, View source) {
    this.target = target;

    target.lvConsolitedF = Utils.findRequiredViewAsType(source, R.id.lvConsolitedF, "field 'lvConsolitedF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    // The field tvLoadSF is filled from the view whose id is tvLoadSC, not an id named after the
    // field.
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSC, "field 'tvLoadSF'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragConsolidated target = this.target;
    // The target reference is cleared before the fields are nulled, so a second unbind call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvConsolitedF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
  }
}
