/*
 * Links FragLiveNews's seven view fields to views in its inflated layout and sets them back to
 * null on unbind. FragLiveNews creates it through ButterKnife.bind and keeps it as its Unbinder.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragLiveNews_ViewBinding implements Unbinder {
  private FragLiveNews target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if an id is absent or holds a view of
   * another type, so the layout must contain all seven.
   */
  public FragLiveNews_ViewBinding(FragLiveNews target, View source) {
    this.target = target;

    target.tvLoadLiveNews = Utils.findRequiredViewAsType(source, R.id.tvLoadLiveNews, "field 'tvLoadLiveNews'", TextView.class);
    target.tvGeneralNews = Utils.findRequiredViewAsType(source, R.id.tvGeneralNews, "field 'tvGeneralNews'", TextView.class);
    target.tvResultNews = Utils.findRequiredViewAsType(source, R.id.tvResultNews, "field 'tvResultNews'", TextView.class);
    target.tvBlockDealsNews = Utils.findRequiredViewAsType(source, R.id.tvBlockDealsNews, "field 'tvBlockDealsNews'", TextView.class);
    target.viewSwitchLiveNews = Utils.findRequiredViewAsType(source, R.id.viewSwitchLiveNews, "field 'viewSwitchLiveNews'", ViewSwitcher.class);
    target.lvLiveNews = Utils.findRequiredViewAsType(source, R.id.lvLiveNews, "field 'lvLiveNews'", RecyclerView.class);
    target.llmainnews = Utils.findRequiredViewAsType(source, R.id.llmainnews, "field 'llmainnews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragLiveNews target = this.target;
    // Unbinding works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later call that touches them fails.
    target.tvLoadLiveNews = null;
    target.tvGeneralNews = null;
    target.tvResultNews = null;
    target.tvBlockDealsNews = null;
    target.viewSwitchLiveNews = null;
    target.lvLiveNews = null;
    target.llmainnews = null;
  }
}
