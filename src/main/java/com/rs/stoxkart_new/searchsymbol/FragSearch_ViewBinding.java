/*
 * Connects FragSearch's pager and tab strip to its inflated layout by id and type. unbind() clears
 * both fields once; a second call throws.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragSearch_ViewBinding implements Unbinder {
  private FragSearch target;

  @UiThread
  public FragSearch_ViewBinding(FragSearch target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception naming the field.
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vpSearch, "field 'vpSearch'", ViewPager.class);
    target.tbSearch = Utils.findRequiredViewAsType(source, R.id.tbSearch, "field 'tbSearch'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSearch = null;
    target.tbSearch = null;
  }
}
