/*
 * Shows a segmented control with one button per content language, each labelled with its number of
 * results. It reports the user's choice both to the shared search data and to the callbacks.
 * LanguageSelectorHolder receives its two views through ButterKnife before bind runs.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.adapters.search.holder.ButterKnifeEpoxyHolder;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.util.ContentFormatter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public abstract class LanguageSelectorModel extends com.airbnb.epoxy.EpoxyModelWithHolder<LanguageSelectorModel.LanguageSelectorHolder> {

    SearchResultController.SearchResultCallbacks callbacks;
    List<ContentLocale> languages;
    CombinedSearchResult data;

    @Override
    public void bind(LanguageSelectorHolder holder) {
        Context context = holder.mContainer.getContext();

        holder.mContainer.setVisibility(View.VISIBLE);
        // The weight sum equals the button count. Old buttons are removed first so that a rebind
        // does not append duplicates.
        holder.mSegmentedGroup.setWeightSum(languages.size());
        holder.mSegmentedGroup.removeAllViews();

        for(int i = 0; i < languages.size(); i++) {
            // Button i takes the i-th language label and the i-th result count, so the combined
            // results need at least as many entries as there are languages. Only the index equal
            // to the stored language position gets true; for example, position 1 marks the second
            // button.
            ContentFormatter.addSegmentButton(holder.mSegmentedGroup,
                    String.format(context.getString(languages.get(i).labelRes),
                            data.getCombinedSearchQueryResults().get(i).getNumberFound()),
                    i, data.getLanguagePosition() == i);
        }

        holder.mSegmentedGroup.setOnCheckedChangeListener(
                (radioGroup, position) -> {
                    // The checked id is taken as the language index and stored before the callback
                    // runs, so the callback sees the updated position in data.
                    data.setLanguagePosition(position);
                    callbacks.onPositionSelected(position);
                });
    }

    @Override
    public void unbind(LanguageSelectorHolder holder) {
        holder.mSegmentedGroup.setOnCheckedChangeListener(null);
    }

    public static class LanguageSelectorHolder extends ButterKnifeEpoxyHolder {

        @BindView(R.id.languageSortContainer) LinearLayout mContainer;
        @BindView(R.id.language_segmented_control) SegmentedGroup mSegmentedGroup;
    }
}
