/*
 * Fills the view fields of FragFiveDayDelivery from its inflated layout and clears them again.
 * ButterKnife.bind in the fragment constructs this class with the fragment and its root view. Each
 * findRequiredViewAsType looks up an id and casts the view to the stated type, throwing
 * IllegalStateException, which names the quoted field, when the view is missing or of another
 * type. unbind is what the fragment's stored Unbinder calls in onDestroy.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;

public class FragFiveDayDelivery_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; the null left afterwards is how a repeated unbind is detected.
   */
  private FragFiveDayDelivery target;

  public FragFiveDayDelivery_ViewBinding(FragFiveDayDelivery target, View source) {
    this.target = target;

    target.volProgW1 = Utils.findRequiredViewAsType(source, R.id.volProgW1, "field 'volProgW1'", ProgressBar.class);
    target.tvVolDW1 = Utils.findRequiredViewAsType(source, R.id.tvVolDW1, "field 'tvVolDW1'", MyTextView.class);
    target.delProgW1 = Utils.findRequiredViewAsType(source, R.id.delProgW1, "field 'delProgW1'", ProgressBar.class);
    target.tvDelDW1 = Utils.findRequiredViewAsType(source, R.id.tvDelDW1, "field 'tvDelDW1'", MyTextView.class);
    target.volProgM1 = Utils.findRequiredViewAsType(source, R.id.volProgM1, "field 'volProgM1'", ProgressBar.class);
    target.tvVolDM1 = Utils.findRequiredViewAsType(source, R.id.tvVolDM1, "field 'tvVolDM1'", MyTextView.class);
    target.delProgM1 = Utils.findRequiredViewAsType(source, R.id.delProgM1, "field 'delProgM1'", ProgressBar.class);
    target.tvDelDM1 = Utils.findRequiredViewAsType(source, R.id.tvDelDM1, "field 'tvDelDM1'", TextView.class);
    target.tvALLD = Utils.findRequiredViewAsType(source, R.id.tvALLD, "field 'tvALLD'", TextView.class);
    // The three underline views are plain View fields, so findRequiredView is used without a cast.
    target.vAllD = Utils.findRequiredView(source, R.id.vAllD, "field 'vAllD'");
    target.tvNSED = Utils.findRequiredViewAsType(source, R.id.tvNSED, "field 'tvNSED'", TextView.class);
    target.vNSED = Utils.findRequiredView(source, R.id.vNSED, "field 'vNSED'");
    target.tvBSED = Utils.findRequiredViewAsType(source, R.id.tvBSED, "field 'tvBSED'", TextView.class);
    target.vBSED = Utils.findRequiredView(source, R.id.vBSED, "field 'vBSED'");
    target.llNseD = Utils.findRequiredViewAsType(source, R.id.llNseD, "field 'llNseD'", LinearLayout.class);
    target.llBseD = Utils.findRequiredViewAsType(source, R.id.llBseD, "field 'llBseD'", LinearLayout.class);
    target.llAllD = Utils.findRequiredViewAsType(source, R.id.llAllD, "field 'llAllD'", LinearLayout.class);
    target.tvLoadDel = Utils.findRequiredViewAsType(source, R.id.tvLoadDel, "field 'tvLoadDel'", TextView.class);
    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rvDelivery, "field 'rvDelivery'", ListView.class);
  }

  @Override
  public void unbind() {
    FragFiveDayDelivery target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment no longer refers to the
    // destroyed views.
    target.volProgW1 = null;
    target.tvVolDW1 = null;
    target.delProgW1 = null;
    target.tvDelDW1 = null;
    target.volProgM1 = null;
    target.tvVolDM1 = null;
    target.delProgM1 = null;
    target.tvDelDM1 = null;
    target.tvALLD = null;
    target.vAllD = null;
    target.tvNSED = null;
    target.vNSED = null;
    target.tvBSED = null;
    target.vBSED = null;
    target.llNseD = null;
    target.llBseD = null;
    target.llAllD = null;
    target.tvLoadDel = null;
    target.rvDelivery = null;
  }
}
