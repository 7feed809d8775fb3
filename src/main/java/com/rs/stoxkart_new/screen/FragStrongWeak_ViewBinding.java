/*
 * Copies the exchange and sector spinners, the long and short tabs with their labels, and the
 * pager from the inflated layout into FragStrongWeak's fields. unbind later clears those same
 * fields and can run only once.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Binds the @BindView fields of FragStrongWeak to the views of frag_strongweak.
 */
public class FragStrongWeak_ViewBinding implements Unbinder {
  private FragStrongWeak target;

  @UiThread
  public FragStrongWeak_ViewBinding(FragStrongWeak target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and puts
    // the quoted field description in the error message.
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExch, "field 'spExch'", Spinner.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSector, "field 'spSector'", Spinner.class);
    target.rlLong = Utils.findRequiredViewAsType(source, R.id.rlLong, "field 'rlLong'", RelativeLayout.class);
    target.rlShort = Utils.findRequiredViewAsType(source, R.id.rlShort, "field 'rlShort'", RelativeLayout.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tvLong, "field 'tvLong'", TextView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tvShort, "field 'tvShort'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragStrongWeak target = this.target;
    // The target is nulled before the fields are, so a second unbind call reaches this check and
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop its views once its view is destroyed.
    target.spExch = null;
    target.spSector = null;
    target.rlLong = null;
    target.rlShort = null;
    target.tvLong = null;
    target.tvShort = null;
    target.pager = null;
  }
}
