/*
 * Shows a definition card with a title and a summary: the constructor inflates
 * view_nursing_definition and binds the two text fields, and each setter writes its text
 * unchanged.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;

public class NursingDefinitionCardView extends CardView {

    @BindView(R.id.definition_title_textview)
    TextView titleTextView;
    @BindView(R.id.definition_summary_textview)
    TextView summaryTextView;

    public NursingDefinitionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_nursing_definition, this);
        // Comes after inflate, so both ids exist among the card's children when they are looked
        // up.
        ButterKnife.bind(this);
    }

    public void setSummary(String summary) {
        summaryTextView.setText(summary);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
