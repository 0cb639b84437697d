/*
 * Binds and releases BrowseFragment's views; ButterKnife.bind finds this class by the target class
 * name. The superclass constructor binds the optional progress bar first, then this constructor
 * binds nine required views, and a required lookup fails when the layout lacks its id. unbind
 * checks and clears its own target4 reference, nulls its fields and then calls super.unbind to
 * clear the base binding. A second call therefore throws here before the superclass is reached.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.views.widgets.ClearableEditText;
import com.valronor.cs.ck.views.widgets.FilterComponent;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BrowseFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept separately because the superclass's target field is private; it is nulled on unbind to
     * mark the binding as cleared.
     */
    private BrowseFragment target4;

    @UiThread
    public BrowseFragment_ViewBinding(BrowseFragment target4, View source) {
        super(target4, source);
        this.target4 = target4;

        target4.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.browse_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target4.mListProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'mListProgressBar'", ProgressWheel.class);
        target4.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.edit_search_by_title, "field 'mSearchTitle'", ClearableEditText.class);
        target4.mSearchHeader = Utils.findRequiredViewAsType(source, R.id.search_header, "field 'mSearchHeader'", LinearLayout.class);
        target4.mNoResults = Utils.findRequiredViewAsType(source, R.id.no_results_placeholder, "field 'mNoResults'", TextView.class);
        target4.filtersRecyclerview = Utils.findRequiredViewAsType(source, R.id.filters_recyclerview, "field 'filtersRecyclerview'", FilterComponent.class);
        target4.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target4.mContainer = Utils.findRequiredViewAsType(source, R.id.languageSortContainer, "field 'mContainer'", LinearLayout.class);
        target4.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.language_segmented_control, "field 'mSegmentedGroup'", SegmentedGroup.class);
    }

    @Override
    public void unbind() {
        BrowseFragment target4 = this.target4;
        if (target4 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target4 = null;

        target4.mRecyclerView = null;
        target4.mListProgressBar = null;
        target4.mSearchTitle = null;
        target4.mSearchHeader = null;
        target4.mNoResults = null;
        target4.filtersRecyclerview = null;
        target4.slidingLayout = null;
        target4.mContainer = null;
        target4.mSegmentedGroup = null;

        // Clears the base binding's progress bar and target; @CallSuper on the base unbind
        // requires this call.
        super.unbind();
    }
}
