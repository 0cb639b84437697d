/*
 * Shows a single message built from the no_search_results string with the query inserted.
 * NoResultsHolder supplies the TextView through ButterKnife.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.widget.TextView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.holder.ButterKnifeEpoxyHolder;

public abstract class NoResultsModel extends com.airbnb.epoxy.EpoxyModelWithHolder<NoResultsModel.NoResultsHolder> {

    String query;

    @Override
    public void bind(NoResultsHolder holder) {
        // The text is fully replaced on every bind, so no unbind cleanup is needed.
        holder.noResultsTextView.setText(
                holder.noResultsTextView.getContext().getString(R.string.no_search_results, query));
    }

    public static class NoResultsHolder extends ButterKnifeEpoxyHolder {
        @BindView(R.id.no_results_text_view) TextView noResultsTextView;
    }
}
