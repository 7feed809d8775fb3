/*
 * Binds FragStandalone's list, date label and loading label to views in source by id, and fails
 * with an exception naming the field when one is missing or of the wrong type. unbind clears those
 * three fields and the stored target; a second call throws IllegalStateException because the
 * target is already null.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragStandalone_ViewBinding implements Unbinder {
  private FragStandalone target;

  @UiThread
  public FragStandalone_ViewBinding(FragStandalone target, View source) {
    this.target = target;

    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
  }

  @Override
  public void unbind() {
    FragStandalone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
  }
}
