/*
 * Connects FragIndex's annotated view fields to the inflated layout and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type; FragIndex
 * receives the returned instance from ButterKnife.bind as its Unbinder. unbind nulls every field
 * so the fragment no longer holds the views.
 */
package com.rs.stoxkart_new.markets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragIndex_ViewBinding implements Unbinder {
  private FragIndex target;

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or has the wrong view type,
   * naming the field in its message. A layout change that drops one of these ids therefore breaks
   * binding.
   */
  public FragIndex_ViewBinding(FragIndex target, View source) {
    this.target = target;

    target.rlIndex1M = Utils.findRequiredViewAsType(source, R.id.rlIndex1M, "field 'rlIndex1M'", RelativeLayout.class);
    target.rlInde21M = Utils.findRequiredViewAsType(source, R.id.rlIndex2M, "field 'rlInde21M'", RelativeLayout.class);
    target.rlIndex3M = Utils.findRequiredViewAsType(source, R.id.rlIndex3M, "field 'rlIndex3M'", RelativeLayout.class);
    target.tvIName1 = Utils.findRequiredViewAsType(source, R.id.tvIndex1M, "field 'tvIName1'", TextView.class);
    target.tvLtp1 = Utils.findRequiredViewAsType(source, R.id.tvIndex1ltpM, "field 'tvLtp1'", TextView.class);
    target.tvChng1 = Utils.findRequiredViewAsType(source, R.id.tvIndex1ChngM, "field 'tvChng1'", TextView.class);
    target.tvPC1 = Utils.findRequiredViewAsType(source, R.id.tvIndex1PerChngM, "field 'tvPC1'", TextView.class);
    target.tvIName2 = Utils.findRequiredViewAsType(source, R.id.tvIndex2M, "field 'tvIName2'", TextView.class);
    target.tvLtp2 = Utils.findRequiredViewAsType(source, R.id.tvIndex2ltpM, "field 'tvLtp2'", TextView.class);
    target.tvChng2 = Utils.findRequiredViewAsType(source, R.id.tvIndex2ChngM, "field 'tvChng2'", TextView.class);
    target.tvPC2 = Utils.findRequiredViewAsType(source, R.id.tvIndex2PerChngM, "field 'tvPC2'", TextView.class);
    target.tvIName3 = Utils.findRequiredViewAsType(source, R.id.tvIndex3M, "field 'tvIName3'", TextView.class);
    target.tvLtp3 = Utils.findRequiredViewAsType(source, R.id.tvIndex3ltpM, "field 'tvLtp3'", TextView.class);
    target.tvChng3 = Utils.findRequiredViewAsType(source, R.id.tvIndex3ChngM, "field 'tvChng3'", TextView.class);
    target.tvPC3 = Utils.findRequiredViewAsType(source, R.id.tvIndex3PerChngM, "field 'tvPC3'", TextView.class);
  }

  @Override
  public void unbind() {
    FragIndex target = this.target;
    // A second unbind is rejected, since target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used even if a later step throws.
    this.target = null;

    // After this point any FragIndex code that touches these fields gets null, so updates arriving
    // after onDestroy fail inside FragIndex's try/catch blocks.
    target.rlIndex1M = null;
    target.rlInde21M = null;
    target.rlIndex3M = null;
    target.tvIName1 = null;
    target.tvLtp1 = null;
    target.tvChng1 = null;
    target.tvPC1 = null;
    target.tvIName2 = null;
    target.tvLtp2 = null;
    target.tvChng2 = null;
    target.tvPC2 = null;
    target.tvIName3 = null;
    target.tvLtp3 = null;
    target.tvChng3 = null;
    target.tvPC3 = null;
  }
}
