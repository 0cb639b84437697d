/*
 * Shows a list of saved content items as result cards under a header with a more button. initViews
 * inflates the card layout and wires the more button. For each item, setItems clears the
 * container, inflates a search result card, fills its title, authors, source, content type and
 * date lines through the build helpers, and hides any line whose text is empty. A single
 * SavedContentListener, set through setMoreClickListener, receives both the more-button click and
 * the item clicks.
 */
package com.valronor.cs.ck.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.data.search.entities.BaseContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.List;
import java.util.Locale;

public class SavedContentHomeLayout extends RelativeLayout {

  TextView moreButton;
  LinearLayout mainContainer;
  SavedContentListener moreClickListener;

  public interface SavedContentListener {
    void onMoreClick();
    void onItemClick(SavedContentItem toSelect);
  }

  public SavedContentHomeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SavedContentHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // In the layout editor no views are inflated, so the fields stay null there.
    if (!isInEditMode()) {
      initViews(context);
    }
  }

  /**
   * Joins the authors with the semicolon separator and ends with the sentence separator. With no
   * authors it returns an empty string, which setTextOrHide turns into a hidden line.
   */
  private String buildAuthorsText(SavedContentItem item) {
    StringBuilder authorsText = new StringBuilder();
    if (CollectionUtils.isNotEmpty(item.getAuthors())) {
      authorsText
        .append(TextUtils.join(ContentFormatter.semicolonSeparator, item.getAuthors()))
        .append(ContentFormatter.sentenceSeparator);
    }
    return authorsText.toString();
  }

  private String buildContentTypeText(SavedContentItem item) {
    return ContentFormatter.getContentTypeDisplayName(getContext(), item.getContentType());
  }

  private String buildDateText(SavedContentItem item) {
    BaseContentItem.Builder satellite = new BaseContentItem.Builder();

    // Clinical overviews show a status built from both dates as numbers. Other types show a
    // revised date when it is positive, and otherwise fall through to a citation built from the
    // publish date alone.
    if (item.getContentType().equals("CLINICAL_OVERVIEW")) {
      return ContentFormatter.formatClinicalOverviewStatus(getContext(), String.format(Locale.getDefault(), "%d", item.getPublishDate()), String.format(Locale.getDefault(), "%d", item.getDateRevised()));
    } else {
      // A positive revised date is turned into decimal text in the default locale, passed to
      // formatDateString, and placed in the revised-date string after a bullet separator.
      if (item.getDateRevised() > 0 && !TextUtils.isEmpty(String.format(Locale.getDefault(), "%d", item.getDateRevised()))) {
        return ContentFormatter.bulletSeparator + String.format(getContext().getString(R.string.citation_revised_date), ContentFormatter.formatDateString(String.format(Locale.getDefault(), "%d", item.getDateRevised())));
      }
    }

    // Only the publish date is set on the builder, so the citation is built from that field alone.
    satellite.publishDate(item.getPublishDate());
    return ContentFormatter.buildCitation(getContext(), satellite.build());
  }

  private String buildSourceText(SavedContentItem item) {

    String contentType = item.getContentType();
    String title;

    // These content types show no source title
    if (contentType.equals("CLINICAL_TRIAL") || contentType.equals("DRUG_MONOGRAPH") || contentType.equals("MEDICAL_TOPIC") || contentType.equals("NICE_GUIDELINES")
      || contentType.equals("MEDICAL_PROCEDURE") || contentType.equals("PATIENT_HANDOUT")) {
      title = null;
    } else {
      title = item.getSourceTitle();
    }

    return title;
  }

  private void initViews(Context context) {
    RelativeLayout.inflate(context, R.layout.saved_content_card_layout, this);
    TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
    moreButton = (TextView) findViewById(R.id.moreButton);
    mainContainer = (LinearLayout) findViewById(R.id.main_container);
    // The null check makes a tap on the more button before any listener is set do nothing.
    moreButton.setOnClickListener(view -> {
      if (moreClickListener != null) {
        moreClickListener.onMoreClick();
      }
    });
  }

  private void setTextOrHide(TextView target, String text) {
    target.setText(text);
    // Checking the view's text rather than the argument covers a null argument as well as an empty
    // string, because setText(null) leaves the view empty.
    target.setVisibility(TextUtils.isEmpty(target.getText()) ? GONE : VISIBLE);
  }

  public void setItems(List<SavedContentItem> savedContentItems) {
    mainContainer.removeAllViews();
    for (SavedContentItem item : savedContentItems) {
      // Passing mainContainer with attachToRoot false gives the card the container's layout
      // params, while addView below does the attaching.
      CardView rowView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.search_result_main_layout, mainContainer, false);
      TextView titleView = (TextView) rowView.findViewById(R.id.txtItemTitle);
      titleView.setMaxLines(4);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      setTextOrHide(titleView, item.getItemTitle());
      setTextOrHide((TextView) rowView.findViewById(R.id.txtAuthorInfo), buildAuthorsText(item));
      setTextOrHide((TextView) rowView.findViewById(R.id.txtSourceTitle), buildSourceText(item));
      setTextOrHide((TextView) rowView.findViewById(R.id.txtContentType), buildContentTypeText(item));
      setTextOrHide((TextView) rowView.findViewById(R.id.txtDateInfo), buildDateText(item));
      // Item clicks go to the same listener as the more button, read at the moment the card is
      // tapped.
      rowView.setOnClickListener(v -> moreClickListener.onItemClick(item));
      mainContainer.addView(rowView);
    }
  }

  /**
   * Item card clicks call this listener without a null check, so set it before the user can tap a
   * card.
   */
  public void setMoreClickListener(SavedContentListener listener) {
    this.moreClickListener = listener;
  }
}
