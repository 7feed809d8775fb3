/*
 * Looks up the four TextViews of NewsDetails by id under a source view and writes them into the
 * activity's package-visible fields. unbind sets them back to null and may run only once per
 * binding.
 */
package com.rs.stoxkart_new.markets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class NewsDetails_ViewBinding implements Unbinder {
  private NewsDetails target;

  public NewsDetails_ViewBinding(NewsDetails target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetails_ViewBinding(NewsDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView; the quoted text
    // names the field in that error.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvArtText = Utils.findRequiredViewAsType(source, R.id.tvArtText, "field 'tvArtText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetails target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.tvSectionName = null;
    target.tvDateTime = null;
    target.tvArtText = null;
  }
}
