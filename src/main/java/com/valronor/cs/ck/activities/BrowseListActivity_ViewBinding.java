/*
 * Extends the parent binding with the browse list RecyclerView, which is required, so its absence
 * fails the bind. unbind clears that field and then the parent's.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class BrowseListActivity_ViewBinding extends MainActivity_ViewBinding {
  private BrowseListActivity target;

  @UiThread
  public BrowseListActivity_ViewBinding(BrowseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBrowseList = Utils.findRequiredViewAsType(source, R.id.browse_list_recyclerview, "field 'mBrowseList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrowseListActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind clears the inherited ones.
    target.mBrowseList = null;

    super.unbind();
  }
}
