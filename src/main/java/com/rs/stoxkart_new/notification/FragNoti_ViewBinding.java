/*
 * Assigns FragNoti's listViewN and tvLoadN from views found by id in the given root view, and
 * nulls both fields again on unbind.
 */
package com.rs.stoxkart_new.notification;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNoti_ViewBinding implements Unbinder {
  private FragNoti target;

  public FragNoti_ViewBinding(FragNoti target, View source) {
    this.target = target;

    target.listViewN = Utils.findRequiredViewAsType(source, R.id.listViewN, "field 'listViewN'", ListView.class);
    target.tvLoadN = Utils.findRequiredViewAsType(source, R.id.tvLoadN, "field 'tvLoadN'", TextView.class);
  }

  @Override
  public void unbind() {
    FragNoti target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewN = null;
    target.tvLoadN = null;
  }
}
