package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;

/**
 * Wires six views of FragResistanceSupport from its root view: two spinners, a list, a
 * pull-to-refresh container, a loading text and a view switcher. unbind nulls them when the
 * fragment is done with them.
 */
public class FragResistanceSupport_ViewBinding implements Unbinder {
  private FragResistanceSupport target;

  @UiThread
  public FragResistanceSupport_ViewBinding(FragResistanceSupport target, View source) {
    this.target = target;

    // Field names do not follow the ids here: spinnerSI comes from spSectorSH2 and spExch from
    // spExchSH2. FragRiseFall_ViewBinding reads its spinners from these same ids.
    target.spinnerSI = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spinnerSI'", Spinner.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvViewRNS, "field 'recyclerView'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_viewRS, "field 'swipeView'", SwipeRefreshLayout.class);
    // tvLoad is typed as the app's MyTextView, so the view at tvLoadRNS must be that class or a
    // subclass.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadRNS, "field 'tvLoad'", MyTextView.class);
    target.viewSwitch = Utils.findRequiredViewAsType(source, R.id.viewSwitchRNS, "field 'viewSwitch'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragResistanceSupport target = this.target;
    // Setting target to null before clearing the fields marks the binding as spent, so a repeated
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSI = null;
    target.spExch = null;
    target.recyclerView = null;
    target.swipeView = null;
    target.tvLoad = null;
    target.viewSwitch = null;
  }
}
