/*
 * Looks up the required scroll view and image container in the source view and assigns them to the
 * ImageScrollView's fields. unbind nulls both fields and can run only once.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valronor.cs.ck.R;

public class ImageScrollView_ViewBinding implements Unbinder {
  private ImageScrollView target;

  @UiThread
  public ImageScrollView_ViewBinding(ImageScrollView target, View source) {
    this.target = target;

    target.mScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", HorizontalScrollView.class);
    target.mContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_linear_layout, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageScrollView target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mContainer = null;
  }
}
