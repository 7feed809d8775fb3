/*
 * Links a Transaction activity's view fields to the widgets of its layout and clears them again on
 * unbind, following the ButterKnife binder pattern. The constructor finds each widget by id under
 * a root view, casts it to the field's type and assigns it directly into the activity. unbind
 * nulls the same fields and drops the activity reference, and a second unbind throws.
 */
package com.rs.stoxkart_new.portfolio;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Transaction_ViewBinding implements Unbinder {
  private Transaction target;

  @UiThread
  public Transaction_ViewBinding(Transaction target) {
    // Searches from the decor view, so Transaction must have called setContentView with its layout
    // first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Transaction_ViewBinding(Transaction target, View source) {
    this.target = target;

    // A missing id, or a widget of another class, raises an error naming the quoted field, so each
    // field listed must stay in the layout under this id and type.
    target.rvListTransP = Utils.findRequiredViewAsType(source, R.id.rvListTransP, "field 'rvListTransP'", RecyclerView.class);
    target.tvSyMNameT = Utils.findRequiredViewAsType(source, R.id.tvSyMNameT, "field 'tvSyMNameT'", TextView.class);
    target.tvFutT = Utils.findRequiredViewAsType(source, R.id.tvFutT, "field 'tvFutT'", TextView.class);
    target.tvLtpT = Utils.findRequiredViewAsType(source, R.id.tvLtpT, "field 'tvLtpT'", TextView.class);
    target.tvChngT = Utils.findRequiredViewAsType(source, R.id.tvChngT, "field 'tvChngT'", TextView.class);
    target.tvChangePerT = Utils.findRequiredViewAsType(source, R.id.tvChangePerT, "field 'tvChangePerT'", TextView.class);
    target.tvDaysPLT = Utils.findRequiredViewAsType(source, R.id.tvDaysPLT, "field 'tvDaysPLT'", TextView.class);
    target.tvDaysPLPercT = Utils.findRequiredViewAsType(source, R.id.tvDaysPLPercT, "field 'tvDaysPLPercT'", TextView.class);
    target.tvOpenPLT = Utils.findRequiredViewAsType(source, R.id.tvOpenPLT, "field 'tvOpenPLT'", TextView.class);
    target.tvOpenPLPercT = Utils.findRequiredViewAsType(source, R.id.tvOpenPLPercT, "field 'tvOpenPLPercT'", TextView.class);
    target.tvOverallPLT = Utils.findRequiredViewAsType(source, R.id.tvOverallPLT, "field 'tvOverallPLT'", TextView.class);
    target.tvOverallPLPercT = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPercT, "field 'tvOverallPLPercT'", TextView.class);
    target.tvInvestedAmtT = Utils.findRequiredViewAsType(source, R.id.tvInvestedAmtT, "field 'tvInvestedAmtT'", TextView.class);
    target.tvLoadT = Utils.findRequiredViewAsType(source, R.id.tvLoadT, "field 'tvLoadT'", TextView.class);
    target.totQtyP = Utils.findRequiredViewAsType(source, R.id.totQtyP, "field 'totQtyP'", TextView.class);
    target.imgSwitchT = Utils.findRequiredViewAsType(source, R.id.imgSwitchT, "field 'imgSwitchT'", ImageSwitcher.class);
    target.vsPortTrans = Utils.findRequiredViewAsType(source, R.id.vsPortTrans, "field 'vsPortTrans'", ViewSwitcher.class);
    target.ivBackT = Utils.findRequiredViewAsType(source, R.id.ivBackT, "field 'ivBackT'", ImageView.class);
  }

  @Override
  public void unbind() {
    Transaction target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must be kept in step.
    target.rvListTransP = null;
    target.tvSyMNameT = null;
    target.tvFutT = null;
    target.tvLtpT = null;
    target.tvChngT = null;
    target.tvChangePerT = null;
    target.tvDaysPLT = null;
    target.tvDaysPLPercT = null;
    target.tvOpenPLT = null;
    target.tvOpenPLPercT = null;
    target.tvOverallPLT = null;
    target.tvOverallPLPercT = null;
    target.tvInvestedAmtT = null;
    target.tvLoadT = null;
    target.totQtyP = null;
    target.imgSwitchT = null;
    target.vsPortTrans = null;
    target.ivBackT = null;
  }
}
