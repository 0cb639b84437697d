/*
 * Binds DisambiguationRowLayout's title, horizontal suggestion container and alternate-searches
 * label from the source view by id; each lookup throws if the view is absent or of the wrong type.
 * unbind clears the stored target and the three fields, and a repeated unbind throws
 * IllegalStateException.
 */
package com.valronor.cs.ck.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class DisambiguationRowLayout_ViewBinding implements Unbinder {
  private DisambiguationRowLayout target;

  @UiThread
  public DisambiguationRowLayout_ViewBinding(DisambiguationRowLayout target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.disambiguations_title, "field 'mTitle'", TextView.class);
    // Suggestion text views are added to this container, so the row's layout must hold a
    // LinearLayout under this id.
    target.mHorizontalScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_layout, "field 'mHorizontalScroll'", LinearLayout.class);
    target.mAltSearches = Utils.findRequiredViewAsType(source, R.id.alternate_searches, "field 'mAltSearches'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisambiguationRowLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHorizontalScroll = null;
    target.mAltSearches = null;
  }
}
