/*
 * Fills SavedContentFragment's nine view fields from its inflated layout by id. It attaches no
 * listeners, because the fragment wires its own controls in onCreateView. unbind sets those nine
 * fields back to null, can run only once and then defers to the base binding.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SavedContentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SavedContentFragment fragment;

  /**
   * ButterKnife.bind(this, view) in the fragment's onCreateView builds this binding, so every
   * field below is set before the adapter and listeners there use it.
   */
  @UiThread
  public SavedContentFragment_ViewBinding(SavedContentFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mLayout = Utils.findRequiredViewAsType(source, R.id.saved_content_top_level, "field 'mLayout'", FrameLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lstSavedContent, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'mProgressBar'", ProgressWheel.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    fragment.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
    fragment.header = Utils.findRequiredViewAsType(source, R.id.sortHeader, "field 'header'", ViewGroup.class);
    fragment.btnDateAdded = Utils.findRequiredViewAsType(source, R.id.btnSort1, "field 'btnDateAdded'", RadioButton.class);
    fragment.btnPubDate = Utils.findRequiredViewAsType(source, R.id.btnSort2, "field 'btnPubDate'", RadioButton.class);
    fragment.segmented2 = Utils.findRequiredViewAsType(source, R.id.sortSegmentedControl, "field 'segmented2'", SegmentedGroup.class);
  }

  /**
   * Nulling this.fragment first is what makes a repeated call throw IllegalStateException. After
   * this runs, the fragment's view fields are all null.
   */
  @Override
  public void unbind() {
    SavedContentFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mLayout = null;
    fragment.mRecyclerView = null;
    fragment.mProgressBar = null;
    fragment.emptyView = null;
    fragment.errorView = null;
    fragment.header = null;
    fragment.btnDateAdded = null;
    fragment.btnPubDate = null;
    fragment.segmented2 = null;

    super.unbind();
  }
}
