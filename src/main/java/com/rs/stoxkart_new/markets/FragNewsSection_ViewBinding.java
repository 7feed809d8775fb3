/*
 * Connects FragNewsSection's rvCorpNews, tvLoadCorp and vsCorpNews fields to views in the inflated
 * layout. The constructor finds each id in source and casts it to RecyclerView, TextView or
 * ViewSwitcher, failing with an error that names the field if a view is missing or of another
 * type. unbind nulls all three fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.rs.stoxkart_new.markets;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragNewsSection_ViewBinding implements Unbinder {
  private FragNewsSection target;

  @UiThread
  public FragNewsSection_ViewBinding(FragNewsSection target, View source) {
    this.target = target;

    target.rvCorpNews = Utils.findRequiredViewAsType(source, R.id.rvCorpNews, "field 'rvCorpNews'", RecyclerView.class);
    target.tvLoadCorp = Utils.findRequiredViewAsType(source, R.id.tvLoadCorp, "field 'tvLoadCorp'", TextView.class);
    target.vsCorpNews = Utils.findRequiredViewAsType(source, R.id.vsCorpNews, "field 'vsCorpNews'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragNewsSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCorpNews = null;
    target.tvLoadCorp = null;
    target.vsCorpNews = null;
  }
}
