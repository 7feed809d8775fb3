/*
 * Butter Knife view binding for the PreviewOrder screen. It assigns four required views, found by
 * id under the source view, to the screen's fields. unbind() nulls them and refuses a second call.
 */
package com.rs.stoxkart_new.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class PreviewOrder_ViewBinding implements Unbinder {
  private PreviewOrder target;

  public PreviewOrder_ViewBinding(PreviewOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewOrder_ViewBinding(PreviewOrder target, View source) {
    this.target = target;

    // btnSubmit is bound from R.id.btnSubmitPO and typed as TextView, so the layout element only
    // needs to be a TextView or a subclass of it.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitPO, "field 'btnSubmit'", TextView.class);
    target.tvModifyPO = Utils.findRequiredViewAsType(source, R.id.tvModifyPO, "field 'tvModifyPO'", TextView.class);
    target.btnModifyPO = Utils.findRequiredViewAsType(source, R.id.btnModifyPO, "field 'btnModifyPO'", TextView.class);
    target.llBO_PO = Utils.findRequiredViewAsType(source, R.id.llBO_PO, "field 'llBO_PO'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviewOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.tvModifyPO = null;
    target.btnModifyPO = null;
    target.llBO_PO = null;
  }
}
