/*
 * Binds one SearchContentItem to a SearchResultCardView by deriving each text line in a private
 * helper and then letting the view update its visibility. Several helpers return null when their
 * data is empty. Title and summary switch to book-section fields for two product IDs read from
 * AppPreferences. unbind detaches the click handler and resets the view.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.SearchResultCardView;
import com.valronor.cs.ck.data.search.entities.SearchContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.ContentFormatter;

public abstract class SearchResultModelBase
    extends EpoxyModel<SearchResultCardView> {
  SearchContentItem item;
  View.OnClickListener clickListener;

  private String authorsText() {
    // The author list takes precedence over the author group. For example, both being non-empty
    // yields the author list joined by semicolonSeparator, and both being empty yields null.
    if (CollectionUtils.isNotEmpty(item.getAuthorlist())) {
      return TextUtils.join(ContentFormatter.semicolonSeparator, item.getAuthorlist());
    } else if (CollectionUtils.isNotEmpty(item.getAuthorg())) {
      return TextUtils.join(ContentFormatter.semicolonSeparator, item.getAuthorg());
    }
    return null;
  }

  private String conditionsText(Context context) {
    if (CollectionUtils.isNotEmpty(item.getCondition())) {
      // Joins the conditions with sentenceSeparator and inserts the result into the
      // clinical_trial_conditions format string. Returns null when there are no conditions.
      return String.format(context.getString(R.string.clinical_trial_conditions),
          TextUtils.join(ContentFormatter.sentenceSeparator, item.getCondition()));
    }
    return null;
  }

  private String contentTypeText(Context context) {
    return ContentFormatter.getContentTypeDisplayName(context, item.getContentType());
  }

  private String dateInfoText(Context context) {
    // The content type must not be null here, because calling equals on null throws a
    // NullPointerException. Clinical overviews use their own status text that combines the created
    // and revised dates.
    if (item.getContentType().equals("CLINICAL_OVERVIEW")) {
      return ContentFormatter
          .formatClinicalOverviewStatus(context, item.getDatecreatedtxt(),
              item.getDateRevisedTxt());
    }
    // A revised date wins over a publication date and is prefixed with bulletSeparator. With
    // neither date present the result is null.
    if (!TextUtils.isEmpty(item.getDateRevisedTxt())) {
      return ContentFormatter.bulletSeparator +
          String.format(context.getString(R.string.citation_revised_date),
              ContentFormatter.formatDateString(item.getDateRevisedTxt()));
    } else if (!TextUtils.isEmpty(item.getPubdate())) {
      return ContentFormatter.formatPublishedDate(context, item.getPubdate());
    }
    return null;
  }

  private String interventionsText(Context context) {
    if (CollectionUtils.isNotEmpty(item.getIntervention())) {
      return String.format(context.getString(R.string.clinical_trial_interventions),
          TextUtils.join(ContentFormatter.sentenceSeparator, item.getIntervention()));
    }
    return null;
  }

  private String sourceTitleText() {
    // A switch on a null String throws a NullPointerException. Only these five content types show
    // a source title; any other type returns null.
    switch (item.getContentType()) {
      case "JOURNAL":
        // fall through
      case "MEDLINE":
        // fall through
      case "BOOK":
        // fall through
      case "IMAGE":
        // fall through
      case "EMC":
        return item.getSourceTitle();
    }
    return null;
  }

  private String summaryText(Context context) {
    String productId = AppPreferences.getInstance(context).getProductId();
    // Only book items under the two product IDs show a summary. Every other case returns an empty
    // string, not null.
    if (("CK_US".equals(productId) || "CK_US_NURSING".equals(productId)) &&
        "BOOK".equals(item.getContentType())) {
      return item.getSummary();
    } else {
      return "";
    }
  }

  private String titleText(Context context) {
    String productId = AppPreferences.getInstance(context).getProductId();
    // Uses the same product and type test as summaryText, so book items there are titled by
    // section and everything else by the item's title.
    if (("CK_US".equals(productId) || "CK_US_NURSING".equals(productId)) &&
        "BOOK".equals(item.getContentType())) {
      return item.getSectionTitle();
    } else {
      return item.getTitle();
    }
  }

  @Override
  public void bind(SearchResultCardView view) {
    Context context = view.getContext();

    // The thumbnail gets the content type along with the image reference.
    view.loadThumb(item.getRefimage(), item.getContentType());
    view.setTitle(titleText(context));
    view.setSummary(summaryText(context));
    view.setContentType(contentTypeText(context));
    view.setSourceTitle(sourceTitleText());
    view.setAuthor(authorsText());
    view.setConditions(conditionsText(context));
    view.setInterventions(interventionsText(context));
    view.setDateInfo(dateInfoText(context));
    view.setBreadcrumbs(item.getChapterTitle(), item.getSections());
    // Runs after every text setter, so it sees the values bound for this item.
    view.updateVisibility();
    view.setOnClickListener(clickListener);
  }

  @Override public void unbind(SearchResultCardView view) {
    view.setOnClickListener(null);
    // The click handler is removed before reset, so a reused card cannot trigger this item's
    // click.
    view.reset();
  }
}
