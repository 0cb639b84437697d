/*
 * Shows up to ten related concepts as clickable text rows. setRefinements stores the refinements
 * and adds one row per relation, and every row sends its click to onClick. onClick builds a query
 * string and passes it to the stored callbacks, so setRefinements and setCallbacks must both run
 * before a row is clicked.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.data.search.entities.Refinements;
import com.valronor.cs.ck.data.search.entities.Relation;

public class RefinementsCardView extends CardView implements View.OnClickListener {

    @BindView(R.id.refinements_title)
    TextView title;
    @BindView(R.id.refinements_container)
    LinearLayout container;

    private Refinements refinements;
    private SearchResultController.SearchResultCallbacks callbacks;

    public RefinementsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_refinements, this);
        ButterKnife.bind(this);
    }

    public void clear() {
        container.removeAllViews();
    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is attached only to the TextViews made in
        // setRefinements.
        TextView textView = (TextView)view;
        String refinement = textView.getText().toString();
        // Unless the refinements are a relationship autocomplete, the original query's concept
        // goes in front: concept "asthma" and row "treatment" give "asthma treatment"; otherwise
        // the result is just "treatment".
        String suggestion = !refinements.isRelationshipAutoComplete() ? refinements.getQuery().getConcept() + " " + refinement : refinement;
        callbacks.onSuggestionClicked(suggestion);
    }

    public void setCallbacks(SearchResultController.SearchResultCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setRefinements(Refinements refinements) {
        this.refinements = refinements;
        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater viewInflater = (LayoutInflater) getContext()
                .getSystemService(inflaterService);
        // Stops at ten relations even if more are given. Rows are appended, so call clear() first
        // when filling the card again.
        for (int i = 0; i < refinements.getRelations().size() && i < 10; i++) {
            Relation relation = refinements.getRelations().get(i);
            // Inflated with no parent, so layout_ attributes on the row's root are not applied;
            // the container gives the row default layout params in addView.
            TextView view = (TextView) viewInflater.inflate(R.layout.refinement_text_view, null);
            view.setText(relation.getConcept());
            view.setOnClickListener(this);
            container.addView(view);
        }
    }

    public void setTitle(String title) {
        this.title.setText(String.format(getContext().getString(R.string.refinements_title), title));
    }
}
