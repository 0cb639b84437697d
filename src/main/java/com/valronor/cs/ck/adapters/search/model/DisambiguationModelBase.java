/*
 * Binds a DisabiguationCardView by routing each suggestion click to the search callbacks and
 * filling the card with either the did-you-mean message or the disambiguation list for the query.
 */
package com.valronor.cs.ck.adapters.search.model;

import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.adapters.search.view.DisabiguationCardView;
import com.valronor.cs.ck.data.search.entities.DidYouMean;
import com.valronor.cs.ck.data.search.entities.Disambiguations;

public abstract class DisambiguationModelBase extends com.airbnb.epoxy.EpoxyModel<DisabiguationCardView> {

    DidYouMean didYouMean;
    Disambiguations disambiguations;
    String query;
    SearchResultController.SearchResultCallbacks callbacks;

    @Override
    public void bind(DisabiguationCardView disabiguationCardView) {
        disabiguationCardView.setClickListener(suggestion -> callbacks.onSuggestionClicked(suggestion));
        // didYouMean must be non-null even when only disambiguations are shown, because its
        // hasMessage decides which branch runs.
        if (didYouMean.hasMessage()) {
            disabiguationCardView.addDidYouMean(didYouMean, query);
        } else {
            disabiguationCardView.addDisambiguations(disambiguations, query);
        }
    }

    /**
     * Called when the model is recycled.
     * It clears the click listener and the content of the card.
     */
    @Override
    public void unbind(DisabiguationCardView view) {
        view.setClickListener(null);
        view.clear();
    }
}
