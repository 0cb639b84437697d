/*
 * Builds a card that lists suggestion rows. addDidYouMean and addDisambiguations each create
 * DisambiguationRowLayout rows, hand them the stored click listener and append them to the
 * container, and clear removes every row.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.DisambiguationRowLayout;
import com.valronor.cs.ck.data.search.entities.DidYouMean;
import com.valronor.cs.ck.data.search.entities.Disambiguations;
import com.valronor.cs.ck.data.search.entities.QueryDisambiguation;

public class DisabiguationCardView extends CardView {

    @BindView(R.id.disambiguations_container)
    LinearLayout container;

    /**
     * Handed to each row when the row is created, so set it before adding rows; setClickListener
     * does not reach rows that already exist.
     */
    private DisambiguationRowLayout.SuggestionListener clickListener;

    public DisabiguationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_disambiguation, this);
        ButterKnife.bind(this);
    }

    public void clear() {
        // The add methods only append, so call clear before filling the card again, or the old
        // rows stay.
        container.removeAllViews();
    }

    public void addDidYouMean(DidYouMean didYouMean, String query) {
        DisambiguationRowLayout disambiguationRow = new DisambiguationRowLayout(getContext(), clickListener);
        disambiguationRow.showDidYouMean(didYouMean, query);
        container.addView(disambiguationRow);
    }

    public void addDisambiguations(Disambiguations disambiguations, String query) {
        Disambiguations disambiguation = disambiguations;
        // One row per query disambiguation, in list order; an empty list adds nothing.
        for (QueryDisambiguation queryDisambiguation : disambiguation.getQueryDisambiguations()) {
            DisambiguationRowLayout disambiguationRow = new DisambiguationRowLayout(getContext(), clickListener);
            disambiguationRow.showDisambiguations(queryDisambiguation, query);
            container.addView(disambiguationRow);
        }
    }

    public void setClickListener(DisambiguationRowLayout.SuggestionListener listener) {
        clickListener = listener;
    }
}
