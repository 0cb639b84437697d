/*
 * Binds HomeActivity's title image on top of MainActivity's bindings and releases it on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class HomeActivity_ViewBinding extends MainActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // The parent constructor binds MainActivity's views first; unbind clears this class's field
    // before calling the parent.
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    super.unbind();
  }
}
