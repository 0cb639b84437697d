/*
 * Sets the five view fields of SearchResultFragment from the inflated layout and clears them
 * again. The constructor runs the base binding first, then finds each id in the source view and
 * casts it to the field's type. unbind forgets the target, nulls the fields and then calls the
 * base unbind.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.views.widgets.FilterComponent;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SearchResultFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup is required, so a layout without one of these ids fails when the binding is
        // built.
        target.resultsProgressBar = Utils.findRequiredViewAsType(source, R.id.resultsProgressBar, "field 'resultsProgressBar'", ProgressWheel.class);
        target.mResultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchResultsList, "field 'mResultsRecyclerView'", RecyclerView.class);
        target.mFilterComponent = Utils.findRequiredViewAsType(source, R.id.filters_recyclerview, "field 'mFilterComponent'", FilterComponent.class);
        target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", SlidingUpPanelLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // The target is cleared on the first call, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.resultsProgressBar = null;
        target.mResultsRecyclerView = null;
        target.mFilterComponent = null;
        target.mSlidingLayout = null;
        target.mErrorView = null;
        super.unbind();
    }
}
