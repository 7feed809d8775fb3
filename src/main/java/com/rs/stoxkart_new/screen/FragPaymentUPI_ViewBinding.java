/*
 * Links FragPaymentUPI's tab strip and pager fields to their views by id and sets them back to
 * null on unbind. ButterKnife.bind in the fragment creates it.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragPaymentUPI_ViewBinding implements Unbinder {
  private FragPaymentUPI target;

  @UiThread
  public FragPaymentUPI_ViewBinding(FragPaymentUPI target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the message names the field.
    target.tlupipayment = Utils.findRequiredViewAsType(source, R.id.tlupipayment, "field 'tlupipayment'", TabLayout.class);
    target.vpupipayment = Utils.findRequiredViewAsType(source, R.id.vpupipayment, "field 'vpupipayment'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragPaymentUPI target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlupipayment = null;
    target.vpupipayment = null;
  }
}
