/*
 * Shows a best-bet result card: the constructor inflates view_bestbets into the card and binds the
 * fields, then each setter writes one field. The authors and type rows are hidden when their input
 * is empty, and the cover image is loaded through Picasso.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.util.ContentFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class BestbetsView extends CardView {

    @BindView(R.id.bestbets_title)
    TextView titleTextView;
    @BindView(R.id.bestbets_type)
    TextView typeTextView;
    @BindView(R.id.bestbets_authors)
    TextView authorsTextView;
    @BindView(R.id.bestbets_published)
    TextView publishedTextView;
    @BindView(R.id.cover_image)
    ImageView coverImageView;

    public BestbetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() runs here, so the bound fields are ready before any setter is called.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_bestbets, this);
        // Must follow inflate, because binding looks the ids up among the children that inflate
        // has just added.
        ButterKnife.bind(this);
    }

    public void setAuthors(String authors) {
        authorsTextView.setText(authors);
        authorsTextView.setVisibility(TextUtils.isEmpty(authors) ? View.GONE : View.VISIBLE);
    }

    public void setCoverImage(String url) {
        RequestCreator requestCreator = Picasso.with(getContext())
                .load(url);
        // The placeholder drawable shows in coverImageView until the image at url has loaded.
        requestCreator.placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_placeholder));
        requestCreator.into(coverImageView);
    }

    public void setPublished(String date) {
        List<String> dates = new ArrayList<>();
        dates.add(date);
        // The formatter takes a list, so the single date is wrapped in a one-item list; its result
        // is then put into the citation_published format string.
        String text = ContentFormatter.formatDateWithSeparator(dates);
        publishedTextView.setText(String.format(getContext().getString(R.string.citation_published), text));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setType(String type) {
        typeTextView.setText(ContentFormatter.getBestBetLabel(getContext(), type));
        // Visibility follows the raw type string, not the label built from it.
        typeTextView.setVisibility(TextUtils.isEmpty(type) ? View.GONE : VISIBLE);
    }
}
