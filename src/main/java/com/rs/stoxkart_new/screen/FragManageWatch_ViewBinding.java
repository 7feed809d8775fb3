/*
 * ButterKnife view binder for FragManageWatch. The constructor looks up the list, the loading/list
 * switcher and the loading text in the inflated layout and writes them into the fragment. unbind
 * clears all three fields.
 */
package com.rs.stoxkart_new.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragManageWatch_ViewBinding implements Unbinder {
  private FragManageWatch target;

  public FragManageWatch_ViewBinding(FragManageWatch target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here, so layout changes surface as soon as
    // onCreateView binds.
    target.rvManageWatch = Utils.findRequiredViewAsType(source, R.id.rvManageWatch, "field 'rvManageWatch'", RecyclerView.class);
    target.vsMW = Utils.findRequiredViewAsType(source, R.id.vsMW, "field 'vsMW'", ViewSwitcher.class);
    target.tvLoadMW = Utils.findRequiredViewAsType(source, R.id.tvLoadMW, "field 'tvLoadMW'", TextView.class);
  }

  @Override
  public void unbind() {
    FragManageWatch target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvManageWatch = null;
    target.vsMW = null;
    target.tvLoadMW = null;
  }
}
