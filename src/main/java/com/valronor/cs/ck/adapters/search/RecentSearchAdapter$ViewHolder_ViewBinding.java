/*
 * Wires the three views of a recent-search row into a RecentSearchAdapter.ViewHolder with
 * ButterKnife. The constructor looks up each required view by id and assigns it to the holder's
 * field. unbind clears those fields, and it can run only once per binding.
 */
package com.valronor.cs.ck.adapters.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class RecentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentSearchAdapter.ViewHolder target;

  @UiThread
  public RecentSearchAdapter$ViewHolder_ViewBinding(RecentSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mQueryTextView = Utils.findRequiredViewAsType(source, R.id.search_query_textview, "field 'mQueryTextView'", TextView.class);
    target.mFiltersTextView = Utils.findRequiredViewAsType(source, R.id.search_filters_textview, "field 'mFiltersTextView'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.recent_search_item_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQueryTextView = null;
    target.mFiltersTextView = null;
    target.mLayout = null;
  }
}
