/*
 * Binds the ImageView and its enclosing FrameLayout in FullScreenImageActivity after the base
 * binding, and nulls both in unbind. Each lookup fails if the layout lacks that id or the view has
 * the wrong type. onCreate's PhotoViewAttacher depends on mImageView being set here.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class FullScreenImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenImageActivity target;

  @UiThread
  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.light_box_view, "field 'mImageView'", ImageView.class);
    target.mMainImageLayout = Utils.findRequiredViewAsType(source, R.id.main_image_layout, "field 'mMainImageLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws rather
    // than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMainImageLayout = null;

    super.unbind();
  }
}
