package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;

/**
 * Shows page controls for search results: the constructor inflates view_pager and binds the page
 * label and the first, previous and next buttons. The caller then attaches a click listener to
 * each button, shows or hides it, and sets the page label.
 */
public class PagerCardView extends CardView {

    @BindView(R.id.page_number)
    TextView pageTextView;
    @BindView(R.id.first_page_button)
    ImageView firstPageImageView;
    @BindView(R.id.prev_page)
    ImageView prevPageImageView;
    @BindView(R.id.next_page)
    ImageView nextPageImageView;

    public PagerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pager, this);
        ButterKnife.bind(this);
    }

    public void setFirstPageImageViewClickListener(OnClickListener listener) {
        firstPageImageView.setOnClickListener(listener);
    }

    public void setFirstPageImageViewVisible(boolean isVisible) {
        // Hidden buttons use GONE, so they take no room in the layout instead of leaving a gap.
        firstPageImageView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setNextPageImageViewClickListerner(OnClickListener listener) {
        nextPageImageView.setOnClickListener(listener);
    }

    public void setNextPageImageViewVisible(boolean isVisible) {
        nextPageImageView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setPageNumber(int pageNumber) {
        // The page number is the format argument of search_page_number, so the string resource
        // decides the text around it.
        pageTextView.setText(getContext().getString(R.string.search_page_number, pageNumber));
    }

    public void setPrevPageImageViewClickListener(OnClickListener listener) {
        prevPageImageView.setOnClickListener(listener);
    }

    public void setPrevPageImageViewVisible(boolean isVisible) {
        prevPageImageView.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
