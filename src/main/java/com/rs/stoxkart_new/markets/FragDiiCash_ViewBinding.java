/*
 * Fills FragDiiCash's eleven view fields from the inflated layout, and clears them on unbind. Each
 * lookup throws an exception naming the field if its id is absent, so the layout must contain
 * every id listed here. ButterKnife.bind in FragDiiCash.onCreateView creates this binding, and
 * onDestroy releases it.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragDiiCash_ViewBinding implements Unbinder {
  private FragDiiCash target;

  @UiThread
  public FragDiiCash_ViewBinding(FragDiiCash target, View source) {
    this.target = target;

    target.tvDailyDiiC = Utils.findRequiredViewAsType(source, R.id.tvDailyDiiC, "field 'tvDailyDiiC'", TextView.class);
    target.tvLoadDiiCash = Utils.findRequiredViewAsType(source, R.id.tvLoadDiiCash, "field 'tvLoadDiiCash'", TextView.class);
    // findRequiredView returns a plain View, so these three fields get no type check, unlike the
    // TextView, RelativeLayout and RecyclerView lookups.
    target.viewDailyDiiC = Utils.findRequiredView(source, R.id.viewDailyDiiC, "field 'viewDailyDiiC'");
    target.rlDailyDiiC = Utils.findRequiredViewAsType(source, R.id.rlDailyDiiC, "field 'rlDailyDiiC'", RelativeLayout.class);
    target.tvMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDiiC, "field 'tvMonthlyDiiC'", TextView.class);
    target.viewMonthlyDiiC = Utils.findRequiredView(source, R.id.viewMonthlyDiiC, "field 'viewMonthlyDiiC'");
    target.rlMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlMonthlyDiiC, "field 'rlMonthlyDiiC'", RelativeLayout.class);
    target.tvYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvYearlyDiiC, "field 'tvYearlyDiiC'", TextView.class);
    target.viewYearlyDiiC = Utils.findRequiredView(source, R.id.viewYearlyDiiC, "field 'viewYearlyDiiC'");
    target.rlYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlYearlyDiiC, "field 'rlYearlyDiiC'", RelativeLayout.class);
    target.rvDiiCash = Utils.findRequiredViewAsType(source, R.id.rvDiiCash, "field 'rvDiiCash'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDiiCash target = this.target;
    // target is read and set to null before the fields are cleared, so a repeated unbind throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; FragDiiCash's callbacks check ifNotVisible
    // before they touch them.
    target.tvDailyDiiC = null;
    target.tvLoadDiiCash = null;
    target.viewDailyDiiC = null;
    target.rlDailyDiiC = null;
    target.tvMonthlyDiiC = null;
    target.viewMonthlyDiiC = null;
    target.rlMonthlyDiiC = null;
    target.tvYearlyDiiC = null;
    target.viewYearlyDiiC = null;
    target.rlYearlyDiiC = null;
    target.rvDiiCash = null;
  }
}
