/*
 * Connects FragCompanyInfo's view fields to the views of its inflated layout, and later clears
 * them. The constructor looks up each id in source and assigns the view to the matching
 * package-private field of the target. Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type, and its message names the field. unbind nulls the same fields and works once
 * only: a second call finds target null and throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragCompanyInfo_ViewBinding implements Unbinder {
  private FragCompanyInfo target;

  @UiThread
  public FragCompanyInfo_ViewBinding(FragCompanyInfo target, View source) {
    this.target = target;

    target.tvLoadCI = Utils.findRequiredViewAsType(source, R.id.tvLoadCI, "field 'tvLoadCI'", TextView.class);
    target.tvIdAboutCI = Utils.findRequiredViewAsType(source, R.id.tvIdAboutCI, "field 'tvIdAboutCI'", TextView.class);
    target.tvSectorCI = Utils.findRequiredViewAsType(source, R.id.tvSectorCI, "field 'tvSectorCI'", TextView.class);
    target.tvIsinCI = Utils.findRequiredViewAsType(source, R.id.tvIsinCI, "field 'tvIsinCI'", TextView.class);
    target.tvCoCodeCI = Utils.findRequiredViewAsType(source, R.id.tvCoCodeCI, "field 'tvCoCodeCI'", TextView.class);
    target.tvBseSecIdCI = Utils.findRequiredViewAsType(source, R.id.tvBseSecIdCI, "field 'tvBseSecIdCI'", TextView.class);
    target.tvMoreCI = Utils.findRequiredViewAsType(source, R.id.tvMoreCI, "field 'tvMoreCI'", TextView.class);
    target.rvCI = Utils.findRequiredViewAsType(source, R.id.rvCI, "field 'rvCI'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragCompanyInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes the one-shot check hold.
    this.target = null;

    target.tvLoadCI = null;
    target.tvIdAboutCI = null;
    target.tvSectorCI = null;
    target.tvIsinCI = null;
    target.tvCoCodeCI = null;
    target.tvBseSecIdCI = null;
    target.tvMoreCI = null;
    target.rvCI = null;
  }
}
