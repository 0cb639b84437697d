/*
 * Binds OverviewSectionList's title and container fields from its inflated layout, and clears them
 * on unbind.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class OverviewSectionList_ViewBinding implements Unbinder {
  private OverviewSectionList target;

  @UiThread
  public OverviewSectionList_ViewBinding(OverviewSectionList target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw while the view is being
    // constructed.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewSectionList target = this.target;
    // Unbinding twice throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.container = null;
  }
}
