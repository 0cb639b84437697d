/*
 * Binds and releases the views of MultimediaBrowseResultViewHolder: two TextViews and an ImageView
 * are looked up by ID in the row view and stored in the holder's fields, and unbind sets them back
 * to null. A missing ID or a view of another class makes construction fail.
 */
package com.valronor.cs.ck.adapters.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

/**
 ** View binding for {@link MultimediaBrowseResultViewHolder}.
 */
public class MultimediaBrowseResultViewHolder_ViewBinding implements Unbinder {
  private MultimediaBrowseResultViewHolder target;

  @UiThread
  public MultimediaBrowseResultViewHolder_ViewBinding(MultimediaBrowseResultViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultimediaBrowseResultViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mThumbnail = null;
  }
}
