/*
 * Binds one saved item into a result row and turns taps into selection events. The text getters
 * work out author, type, date and source lines from the item's content type and dates. Taps, long
 * presses and checkbox clicks go to SelectionListener with the holder's current adapter position.
 * Whether a tap selects or opens depends on the checkbox visibility that bindCheckBox last set.
 */
package com.valronor.cs.ck.adapters.saved;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.BaseViewHolder;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.data.search.entities.BaseContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.Locale;

public class SavedContentViewHolder extends BaseViewHolder<SavedContentItem> {

  SavedContentAdapter.SelectionListener listener;

  public SavedContentViewHolder(@NonNull View itemView,
                                SavedContentAdapter.SelectionListener listener) {
    super(itemView);
    this.listener = listener;
  }

  @Override
  public String getAuthorInfo() {
    StringBuilder authors = new StringBuilder();
    // When authors are present, the names are joined with the semicolon separator and end with the
    // sentence separator. When there are none, it returns an empty string and leaves the
    // authorInfo visibility as it was.
    if (CollectionUtils.isNotEmpty(item.getAuthors())) {
      authorInfo.setVisibility(View.VISIBLE);
      authors.append(TextUtils.join(ContentFormatter.semicolonSeparator, item.getAuthors()))
          .append(ContentFormatter.sentenceSeparator);
    }
    return authors.toString();
  }

  @Override
  public String getContentType() {
    return ContentFormatter.getContentTypeDisplayName(context, item.getType());
  }

  @Override
  public String getDateInfo() {
    BaseContentItem.Builder builder = new BaseContentItem.Builder();
    // Clinical overviews show a status built from both publish and revised dates, each passed as a
    // decimal string. Otherwise a positive revised date wins. If the revised date is 0, the
    // citation is built from the publish date alone.
    if (item.getContentType().equals("CLINICAL_OVERVIEW")) {
      return ContentFormatter.formatClinicalOverviewStatus(context,
          String.format(Locale.getDefault(), "%d", item.getPublishDate()),
          String.format(Locale.getDefault(), "%d", item.getDateRevised()));
    } else if (item.getDateRevised() > 0 && !TextUtils.isEmpty(String.format(Locale.getDefault(), "%d",
        item.getDateRevised()))) {
      return ContentFormatter.bulletSeparator + String.format(context.getString(R.string.citation_revised_date),
          ContentFormatter.formatDateString(String.format(Locale.getDefault(), "%d",
              item.getDateRevised())));
    }
    builder.publishDate(item.getPublishDate());
    return ContentFormatter.buildCitation(context, builder.build());
  }

  @Override
  public String getTitle() {
    return item.getItemTitle();
  }

  @Override
  public String getSourceTitle() {
    // These six types return null so that no source line appears; any other type shows the item's
    // own source title.
    switch (item.getContentType()) {
      case "CLINICAL_TRIAL":
      case "DRUG_MONOGRAPH":
      case "MEDICAL_TOPIC":
      case "NICE_GUIDELINES":
      case "MEDICAL_PROCEDURE":
      case "PATIENT_HANDOUT":
        return null;
      default:
        return item.getSourceTitle();
    }
  }

  public void bindCheckBox(boolean selectionMode) {
    // The listener is set again on each bind and reads getAdapterPosition when clicked, so it
    // reports the row's position at click time rather than at bind time.
    mCheckBox.setOnClickListener(v -> {
      listener.onSelectionToggled(getAdapterPosition());
    });

    mCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    mCheckBox.setChecked(item.isSelected());
  }

  public void bindItem(Context context, SavedContentItem item) {
    super.bind(context, item);
  }

  @Override
  public void onClick(View v) {
    // Checkbox visibility mirrors the adapter's selection mode. While it is visible, a tap toggles
    // selection; otherwise the tap opens the item.
    if(mCheckBox.getVisibility() == View.VISIBLE) {
      listener.onSelectionToggled(getAdapterPosition());
    } else {
      listener.onItemClicked(getAdapterPosition());
    }
  }

  @Override
  public boolean onLongClick(View v) {
    listener.onSelectionToggled(getAdapterPosition());
    // Returning true consumes the long press, so no normal click follows it.
    return true;
  }
}
