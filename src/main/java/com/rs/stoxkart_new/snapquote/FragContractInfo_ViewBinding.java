/*
 * Generated view binding that assigns FragContractInfo's ViewSwitcher, message TextView and
 * ListView from the inflated root, and nulls them again on unbind. The switcher's children decide
 * whether the message or the list is shown.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragContractInfo_ViewBinding implements Unbinder {
  private FragContractInfo target;

  @UiThread
  public FragContractInfo_ViewBinding(FragContractInfo target, View source) {
    this.target = target;

    target.viewSwitchSCI = Utils.findRequiredViewAsType(source, R.id.viewSwitchSCI, "field 'viewSwitchSCI'", ViewSwitcher.class);
    target.loadC = Utils.findRequiredViewAsType(source, R.id.loadC, "field 'loadC'", TextView.class);
    // The contract list is bound as a ListView, matching the ListAdapter set in successContract.
    target.rvSCI = Utils.findRequiredViewAsType(source, R.id.rvSCI, "field 'rvSCI'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragContractInfo target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitchSCI = null;
    target.loadC = null;
    target.rvSCI = null;
  }
}
