/*
 * Looks up the tools_text TextView in a BrowseContentAdapter row and stores it in the holder's
 * mTextView. unbind nulls that field and throws IllegalStateException if called again.
 */
package com.valronor.cs.ck.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class BrowseContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrowseContentAdapter.ViewHolder target;

  @UiThread
  public BrowseContentAdapter$ViewHolder_ViewBinding(BrowseContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tools_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseContentAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
