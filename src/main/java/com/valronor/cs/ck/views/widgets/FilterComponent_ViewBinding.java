/*
 * Connects a FilterComponent to the views under source. Each bound field is looked up by id and
 * cast to its declared type. The clear-all and back views get debounced click listeners that call
 * onClearButtonClick and onBackButtonClick. The target and both clickable views are kept so unbind
 * can null every field and detach those listeners. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.valronor.cs.ck.views.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FilterComponent_ViewBinding implements Unbinder {

    private FilterComponent target;

    private View clearAllView;

    private View backView;

    @UiThread
    public FilterComponent_ViewBinding(FilterComponent target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mFilterTitle = Utils.findRequiredViewAsType(source, R.id.filterTitle, "field 'mFilterTitle'", TextView.class);
        view =
            Utils.findRequiredView(source, R.id.btclearAll, "field 'mBtnClearAll' and method 'onClearButtonClick'");
        target.mBtnClearAll =
            Utils.castView(view, R.id.btclearAll, "field 'mBtnClearAll'", TextView.class);
        // Kept so unbind can remove the listener after the target's own field has been nulled.
        clearAllView = view;
        // The debouncing listener drops a click that arrives right after another has been handled,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClearButtonClick();
            }
        });
        view = Utils
            .findRequiredView(source, R.id.btnBackFilters, "field 'mBtnBack' and method 'onBackButtonClick'");
        target.mBtnBack =
            Utils.castView(view, R.id.btnBackFilters, "field 'mBtnBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onBackButtonClick(v);
            }
        });
        target.mOpenFilters =
            Utils.findRequiredViewAsType(source, R.id.btnOpenFilters, "field 'mOpenFilters'", TextView.class);
        target.mRecyclerView =
            Utils.findRequiredViewAsType(source, R.id.filterList, "field 'mRecyclerView'", RecyclerView.class);
        target.mResultsCount =
            Utils.findRequiredViewAsType(source, R.id.filters_results_count, "field 'mResultsCount'", TextView.class);
        target.mSortTitle =
            Utils.findRequiredViewAsType(source, R.id.sortTitle, "field 'mSortTitle'", TextView.class);
        target.mSort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'mSort'", LinearLayout.class);
        target.mSortSwitch =
            Utils.findRequiredViewAsType(source, R.id.sortSegmentedControl, "field 'mSortSwitch'", SegmentedGroup.class);
        target.mSortRelevance =
            Utils.findRequiredViewAsType(source, R.id.btnRelevanceSort, "field 'mSortRelevance'", RadioButton.class);
        target.mSortPub =
            Utils.findRequiredViewAsType(source, R.id.btnPubDateSort, "field 'mSortPub'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterComponent target = this.target;
        // The target field also marks whether binding is still active: null means unbind already
        // ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFilterTitle = null;
        target.mBtnClearAll = null;
        target.mBtnBack = null;
        target.mOpenFilters = null;
        target.mRecyclerView = null;
        target.mResultsCount = null;
        target.mSortTitle = null;
        target.mSort = null;
        target.mSortSwitch = null;
        target.mSortRelevance = null;
        target.mSortPub = null;

        // The saved view references are used here because the target fields were nulled above.
        clearAllView.setOnClickListener(null);
        clearAllView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
