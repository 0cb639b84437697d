/*
 * Shows one search result card: setters fill the text fields, updateVisibility hides the empty
 * ones and loadThumb fetches the thumbnail with Picasso. setBreadcrumbs posts a runnable that
 * builds a trail in a temporary text view, measuring as it goes, and then moves the result into
 * breadcrumbsTextView. reset() cancels that runnable and clears the thumbnail, so a reused card
 * does not show the last result's data.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CoverImageUrls;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCardView extends CardView {

    @BindView(R.id.txtContentType)
    TextView contentTypeTextView;
    @BindView(R.id.txtItemTitle)
    TextView titleTextView;
    @BindView(R.id.txtSourceTitle)
    TextView sourceTextView;
    @BindView(R.id.txtAuthorInfo)
    TextView authorTextView;
    @BindView(R.id.txtConditions)
    TextView conditionsTextView;
    @BindView(R.id.txtInterventions)
    TextView interventionsTextView;
    @BindView(R.id.txtSummary)
    TextView summaryTextView;
    @BindView(R.id.txtDateInfo)
    TextView dateInfoTextView;
    @BindView(R.id.txtBreadcrumbs)
    TextView breadcrumbsTextView;
    @BindView(R.id.image_thumbnail)
    ImageView thumbImageView;

    /**
     * Created with no looper given, so it posts to the looper of the thread that built the view.
     */
    private Handler handler;
    /**
     * The posted breadcrumb runnable until it runs; set back to null when it runs or by reset().
     */
    private Runnable pendingUpdate = null;

    public SearchResultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        init();
    }

    /**
     * Precondition: crumbs has at least one entry, or removing the final one throws, and
     * setBreadcrumbs checks this. contentView must already hold the subspecialty, because each
     * step appends to its current text before measuring.
     */
    private String ellipsizeBreadcrumbs(String subspecialty, List<String> crumbs, TextView contentView) {
        List<String> headList = new ArrayList<>();
        List<String> tailList = new ArrayList<>();
        List<String> list = new ArrayList<>();

        // The budget is twice the view's width, measured against the one-line width that
        // measure(0,0) reports, so the trail can take about two lines.
        int availableSpace = contentView.getWidth() * 2;

        // Always show subspecialty at the beginning of the sequence
        headList.add(ContentFormatter.trimWhitespace(subspecialty));

        list.addAll(crumbs);

        // Leave out the final breadcrumb
        list.remove(list.size() - 1);

        // Start adding breadcrumbs from the beginning and the end of the list as necessary
        // until we can't fit anymore, in which case we use an ellipsis for the remainder.
        boolean ellipsize = false;
        int count = list.size();
        for (int i=0;i<count;i++) {
            // Even steps take from the end, odd steps from the front. Example: for crumbs
            // A,B,C,D,E with E left out, the order is D, A, C, B, ending with head
            // subspecialty,A,B and tail C,D.
            String crumb = ContentFormatter.trimWhitespace(i%2 == 0 ? list.remove(list.size()-1) : list.remove(0));
            contentView.setText(String.format("%s%s%s",contentView.getText().toString(), ContentFormatter.breadcrumbSeparator, crumb));
            contentView.measure(0,0);
            // The crumb that overflows is dropped and the loop stops. If that happens at step 2 in
            // the example, the result is subspecialty, A, the ellipsis separator, then D.
            if (contentView.getMeasuredWidth() > availableSpace) {
                ellipsize = true;
                break;
            }
            if (i%2 == 0) {
                tailList.add(0, crumb);
            }
            else {
                headList.add(crumb);
            }
        }

        // Put together the resulting string to display
        StringBuilder resultString = new StringBuilder();
        resultString.append(TextUtils.join(ContentFormatter.breadcrumbSeparator, headList));
        // The tail is empty only when the first crumb already overflows or no crumbs remain; then
        // the result is the subspecialty alone, with no ellipsis.
        if (CollectionUtils.isNotEmpty(tailList)) {
            resultString.append(ellipsize ? ContentFormatter.ellipsisBreadcrumbSeparator : ContentFormatter.breadcrumbSeparator);
            resultString.append(TextUtils.join(ContentFormatter.breadcrumbSeparator, tailList));
        }

        return resultString.toString();
    }


    private void init() {
        inflate(getContext(), R.layout.view_search_result, this);
        ButterKnife.bind(this);
    }

    private void setTextViewVisibility(TextView textView) {
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }

    public void reset() {
        if (pendingUpdate != null) {
            // Removing the queued runnable stops an earlier breadcrumb update from writing into
            // this card after it has been given new data.
            handler.removeCallbacks(pendingUpdate);
            pendingUpdate = null;
        }
        // Clears the previous image so it does not show while a new thumbnail loads.
        thumbImageView.setImageDrawable(null);
    }

    public void setBreadcrumbs(String subspecialty, List<String> breadcrumbs) {
        TextView tempBreadcrumbsView = findViewById(R.id.txtBreadcrumbsTemp);
        String productId = AppPreferences.getInstance(getContext()).getProductId();
        // Breadcrumbs only show for the CK_US and CK_US_NURSING product IDs with a non-empty list.
        // Otherwise both views are hidden.
        if (!(
                ("CK_US".equals(productId) || "CK_US_NURSING".equals(productId))
                        && CollectionUtils.isNotEmpty(breadcrumbs))) {
            breadcrumbsTextView.setText(null);
            breadcrumbsTextView.setVisibility(View.GONE);
            tempBreadcrumbsView.setVisibility(View.GONE);
            return;
        }
        
        // Made visible and given the subspecialty first, because ellipsizeBreadcrumbs starts from
        // this text and reads this view's width.
        tempBreadcrumbsView.setVisibility(View.VISIBLE);
        tempBreadcrumbsView.setText(subspecialty);
        pendingUpdate = () -> {
            breadcrumbsTextView.setText(ellipsizeBreadcrumbs(subspecialty, breadcrumbs, tempBreadcrumbsView));
            tempBreadcrumbsView.setVisibility(View.GONE);
            breadcrumbsTextView.setVisibility(View.VISIBLE);
            pendingUpdate = null;
        };
        // Posting defers the work until after this call returns, so the temporary view can be laid
        // out and have a width before it is measured. A pending update from an earlier call is
        // cancelled only by reset(), not here.
        handler.post(pendingUpdate);
    }

    public void loadThumb(List<String> coverImages, String contentType) {
        // A null or empty list hides the thumbnail at once. Otherwise, callback onSuccess() shows it
        // and onError() hides it.
        if (CollectionUtils.isNotEmpty(coverImages)) {
            RequestCreator requestCreator = Picasso.with(getContext())
                    .load(CoverImageUrls.getThumbnailUrl(coverImages, contentType));
            requestCreator.fit();
            Callback callback = new Callback() {

                @Override
                public void onSuccess() {
                    thumbImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    thumbImageView.setVisibility(View.GONE);
                }
            };
            requestCreator.into(thumbImageView, callback);
        } else {
            // Cancels any load still running for this view, so a thumbnail from earlier data
            // cannot appear later.
            Picasso.with(getContext()).cancelRequest(thumbImageView);
            thumbImageView.setVisibility(View.GONE);
        }
    }

    public void updateVisibility() {
        // Call after the setters: each text view is shown only if its text is non-empty. The
        // breadcrumbs and the thumbnail set their own visibility and are not included.
        setTextViewVisibility(contentTypeTextView);
        setTextViewVisibility(titleTextView);
        setTextViewVisibility(sourceTextView);
        setTextViewVisibility(authorTextView);
        setTextViewVisibility(conditionsTextView);
        setTextViewVisibility(interventionsTextView);
        setTextViewVisibility(summaryTextView);
        setTextViewVisibility(dateInfoTextView);
    }

    public void setAuthor(String author) {
        authorTextView.setText(author);
    }

    public void setConditions(String conditions) {
        conditionsTextView.setText(conditions);
    }

    public void setContentType(String contentType) {
        contentTypeTextView.setText(contentType);
    }

    public void setDateInfo(String dateInfo) {
        dateInfoTextView.setText(dateInfo);
    }

    public void setInterventions(String interventions) {
        interventionsTextView.setText(interventions);
    }

    public void setSourceTitle(String sourceTitle) {
        sourceTextView.setText(sourceTitle);
    }

    public void setSummary(String summary) {
        // The summary is parsed as HTML, so its markup is rendered rather than shown as plain
        // text.
        summaryTextView.setText(Html.fromHtml(summary));
    }

    public void setTitle(String title) {
        titleTextView.setText(ContentFormatter.trimWhitespace(title));
    }

}
