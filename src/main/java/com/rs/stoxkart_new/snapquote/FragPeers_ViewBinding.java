/*
 * Binds FragPeers's ratio title, market-type spinner, view switcher, message text and hide toggle
 * views by id, and clears them again on unbind.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;

public class FragPeers_ViewBinding implements Unbinder {
  private FragPeers target;

  public FragPeers_ViewBinding(FragPeers target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if its id is missing or the view has another
    // type.
    target.tvTypeP = Utils.findRequiredViewAsType(source, R.id.tvTypeP, "field 'tvTypeP'", MyTextView.class);
    target.spMktType = Utils.findRequiredViewAsType(source, R.id.spMktType, "field 'spMktType'", Spinner.class);
    target.vsPeers = Utils.findRequiredViewAsType(source, R.id.vsPeers, "field 'vsPeers'", ViewSwitcher.class);
    target.tvLoadP = Utils.findRequiredViewAsType(source, R.id.tvLoadP, "field 'tvLoadP'", TextView.class);
    // tvHide and llHide are bound here, but FragPeers.init reassigns both from the activity's view
    // tree, so those later lookups decide which views the toggle uses.
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tvHide, "field 'tvHide'", TextView.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.llHide, "field 'llHide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragPeers target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeP = null;
    target.spMktType = null;
    target.vsPeers = null;
    target.tvLoadP = null;
    target.tvHide = null;
    target.llHide = null;
  }
}
