/*
 * Connects Main's view fields to the views with matching ids under a root view, and releases them
 * again. Each lookup goes through Utils.findRequiredViewAsType, which throws an exception naming
 * the field when a view is absent or of another type, so the layout must already be in place.
 * unbind clears every field and may be called only once.
 */
package com.rs.stoxkart_new.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class Main_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  private Main target;

  @UiThread
  public Main_ViewBinding(Main target) {
    // Uses the window's decor view as the root, so Main must have called setContentView before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main_ViewBinding(Main target, View source) {
    this.target = target;

    // The quoted strings only name the field in error messages; several ids, such as tvLtpN_I,
    // differ from their field names, so a rename on either side needs this line changed too.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listGlobalMenu, "field 'listView'", ExpandableListView.class);
    target.llIndexMH = Utils.findRequiredViewAsType(source, R.id.llIndexMH, "field 'llIndexMH'", RelativeLayout.class);
    target.llMainI = Utils.findRequiredViewAsType(source, R.id.llMainI, "field 'llMainI'", LinearLayout.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    target.tvNiftyP = Utils.findRequiredViewAsType(source, R.id.tvLtpN_I, "field 'tvNiftyP'", TextView.class);
    target.tvNiftyC = Utils.findRequiredViewAsType(source, R.id.tvChngN_I, "field 'tvNiftyC'", TextView.class);
    target.tvNiftyPC = Utils.findRequiredViewAsType(source, R.id.tvPChngN_I, "field 'tvNiftyPC'", TextView.class);
    target.tvBNiftyP = Utils.findRequiredViewAsType(source, R.id.tvLtpBN_I, "field 'tvBNiftyP'", TextView.class);
    target.tvBNiftyC = Utils.findRequiredViewAsType(source, R.id.tvChngBN_I, "field 'tvBNiftyC'", TextView.class);
    target.tvBNiftyPC = Utils.findRequiredViewAsType(source, R.id.tvPChngBN_I, "field 'tvBNiftyPC'", TextView.class);
    target.tvSensexP = Utils.findRequiredViewAsType(source, R.id.tvLtpS_I, "field 'tvSensexP'", TextView.class);
    target.tvSensexC = Utils.findRequiredViewAsType(source, R.id.tvChngS_I, "field 'tvSensexC'", TextView.class);
    target.tvSensexPC = Utils.findRequiredViewAsType(source, R.id.tvPChngS_I, "field 'tvSensexPC'", TextView.class);
    target.tvUsdP = Utils.findRequiredViewAsType(source, R.id.tvLtpU_I, "field 'tvUsdP'", TextView.class);
    target.tvUsdC = Utils.findRequiredViewAsType(source, R.id.tvChngU_I, "field 'tvUsdC'", TextView.class);
    target.tvUsdPC = Utils.findRequiredViewAsType(source, R.id.tvPChngU_I, "field 'tvUsdPC'", TextView.class);
    target.tvIdx1 = Utils.findRequiredViewAsType(source, R.id.tvIdx1, "field 'tvIdx1'", TextView.class);
    target.tvIdx2 = Utils.findRequiredViewAsType(source, R.id.tvIdx2, "field 'tvIdx2'", TextView.class);
    target.tvIdx3 = Utils.findRequiredViewAsType(source, R.id.tvIdx3, "field 'tvIdx3'", TextView.class);
    target.tvIdx4 = Utils.findRequiredViewAsType(source, R.id.tvIdx4, "field 'tvIdx4'", TextView.class);
    target.llBuySell = Utils.findRequiredViewAsType(source, R.id.llBuySell, "field 'llBuySell'", LinearLayout.class);
    target.llFundTran = Utils.findRequiredViewAsType(source, R.id.llFundTran, "field 'llFundTran'", LinearLayout.class);
    target.llCustCare = Utils.findRequiredViewAsType(source, R.id.llCustCare, "field 'llCustCare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main target = this.target;
    // Guards against a second call, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this object no longer holds the activity while its fields
    // are nulled.
    this.target = null;

    target.drawer = null;
    target.listView = null;
    target.llIndexMH = null;
    target.llMainI = null;
    target.ivExit = null;
    target.ivSetting = null;
    target.tvNiftyP = null;
    target.tvNiftyC = null;
    target.tvNiftyPC = null;
    target.tvBNiftyP = null;
    target.tvBNiftyC = null;
    target.tvBNiftyPC = null;
    target.tvSensexP = null;
    target.tvSensexC = null;
    target.tvSensexPC = null;
    target.tvUsdP = null;
    target.tvUsdC = null;
    target.tvUsdPC = null;
    target.tvIdx1 = null;
    target.tvIdx2 = null;
    target.tvIdx3 = null;
    target.tvIdx4 = null;
    target.llBuySell = null;
    target.llFundTran = null;
    target.llCustCare = null;
  }
}
