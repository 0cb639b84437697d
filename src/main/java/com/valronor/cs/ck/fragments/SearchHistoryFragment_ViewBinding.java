/*
 * Assigns SearchHistoryFragment's recycler view and its empty and error views from the inflated
 * layout by id. unbind nulls those three fields once before calling the base unbind, and a second
 * call throws IllegalStateException.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class SearchHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchHistoryFragment fragment;

  @UiThread
  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment fragment, View source) {
    // The base binding runs first and handles its own fields; this class then fills only the three
    // fields declared on SearchHistoryFragment.
    super(fragment, source);

    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_history_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
    fragment.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mEmptyView = null;
    fragment.mErrorView = null;

    super.unbind();
  }
}
