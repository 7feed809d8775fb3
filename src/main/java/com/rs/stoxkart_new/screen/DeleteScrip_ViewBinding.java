/*
 * Binds DeleteScrip's six @BindView fields to views in the activity's layout and sets them back to
 * null on unbind.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class DeleteScrip_ViewBinding implements Unbinder {
  private DeleteScrip target;

  @UiThread
  public DeleteScrip_ViewBinding(DeleteScrip target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteScrip_ViewBinding(DeleteScrip target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view ID is missing or has another type; the quoted text
    // names the field in that error.
    target.spWatchNamesDS = Utils.findRequiredViewAsType(source, R.id.spWatchNamesDS, "field 'spWatchNamesDS'", Spinner.class);
    target.rvDeleteScrip = Utils.findRequiredViewAsType(source, R.id.rvDeleteScrip, "field 'rvDeleteScrip'", RecyclerView.class);
    target.vsDS = Utils.findRequiredViewAsType(source, R.id.vsDS, "field 'vsDS'", ViewSwitcher.class);
    target.tvLoadDS = Utils.findRequiredViewAsType(source, R.id.tvLoadDS, "field 'tvLoadDS'", TextView.class);
    target.ivDelDS = Utils.findRequiredViewAsType(source, R.id.ivDelDS, "field 'ivDelDS'", ImageView.class);
    target.imgBackDS = Utils.findRequiredViewAsType(source, R.id.imgBackDS, "field 'imgBackDS'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteScrip target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.spWatchNamesDS = null;
    target.rvDeleteScrip = null;
    target.vsDS = null;
    target.tvLoadDS = null;
    target.ivDelDS = null;
    target.imgBackDS = null;
  }
}
