/*
 * Binds the activity's FrameLayout after the base class has done its own binding, and clears it
 * again in unbind. findRequiredViewAsType fails if the layout has no view with that id or if the
 * view is of the wrong type.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class ContentPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContentPlayerActivity target;

  @UiThread
  public ContentPlayerActivity_ViewBinding(ContentPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentPlayerLayout = Utils.findRequiredViewAsType(source, R.id.contentPlayerLayout, "field 'mContentPlayerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContentPlayerActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentPlayerLayout = null;

    super.unbind();
  }
}
