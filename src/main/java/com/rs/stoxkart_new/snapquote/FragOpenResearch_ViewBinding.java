/*
 * Binds FragOpenResearch's seven view fields to views found by id in its layout. Unbind drops the
 * target reference and sets those fields back to null, and it works only once per binder.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOpenResearch_ViewBinding implements Unbinder {
  private FragOpenResearch target;

  public FragOpenResearch_ViewBinding(FragOpenResearch target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another type; the quoted text names
    // the field in that message.
    target.vsResearch = Utils.findRequiredViewAsType(source, R.id.vsResearch, "field 'vsResearch'", ViewSwitcher.class);
    target.tvLoadRes = Utils.findRequiredViewAsType(source, R.id.tvLoadRes, "field 'tvLoadRes'", TextView.class);
    target.rvRsrsch = Utils.findRequiredViewAsType(source, R.id.rvRsrsch, "field 'rvRsrsch'", RecyclerView.class);
    // Field and id names are crossed here: spSubCatR is read from id spCatR and spCatR from id
    // spSegR, so a layout change must follow the ids, not the field names.
    target.spSubCatR = Utils.findRequiredViewAsType(source, R.id.spCatR, "field 'spSubCatR'", Spinner.class);
    target.spCatR = Utils.findRequiredViewAsType(source, R.id.spSegR, "field 'spCatR'", Spinner.class);
    target.spTypeR = Utils.findRequiredViewAsType(source, R.id.spTypeR, "field 'spTypeR'", Spinner.class);
    target.imgFilterR = Utils.findRequiredViewAsType(source, R.id.imgFilterR, "field 'imgFilterR'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragOpenResearch target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsResearch = null;
    target.tvLoadRes = null;
    target.rvRsrsch = null;
    target.spSubCatR = null;
    target.spCatR = null;
    target.spTypeR = null;
    target.imgFilterR = null;
  }
}
