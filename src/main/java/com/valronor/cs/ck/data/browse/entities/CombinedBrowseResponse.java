package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valronor.cs.ck.data.browse.responses.BrowseResponse;
import com.valronor.cs.ck.data.utils.CollectionUtils;

import java.util.List;

/**
 * Holds the response currently shown and the list it can switch among; mLanguagePosition indexes
 * that list.
 */
public class CombinedBrowseResponse {

    private BrowseResponse mSelectedBrowseResponse;
    private List<BrowseResponse> mCombinedBrowseResults;
    private int mLanguagePosition = 0;

    public CombinedBrowseResponse(@NonNull BrowseResponse selectedBrowseResponse,
                                  @Nullable List<BrowseResponse> combinedBrowseResults) {
        mSelectedBrowseResponse = selectedBrowseResponse;
        mCombinedBrowseResults = combinedBrowseResults;
    }

    // Do we have any alternate content from first request
    public boolean canViewAltContent() {
        // A null list gives false. True only with two or more entries.
        return mCombinedBrowseResults != null && mCombinedBrowseResults.size() > 1;
    }

    @Nullable
    public List<BrowseResponse> getCombinedBrowseResults() {
        return mCombinedBrowseResults;
    }

    public int getLanguagePosition() {
        return mLanguagePosition;
    }

    public BrowseResponse getSelectedBrowseResponse() {
        return mSelectedBrowseResponse;
    }

    // True when any response in the list has results
    public boolean hasAltLangResults() {
        // Stops at the first entry with results, so [3 results, 0 results] and [0, 3] both give
        // true. A null or empty list gives false.
        boolean hasAltResults = false;
        if (CollectionUtils.isNotEmpty(mCombinedBrowseResults)) {
            for (BrowseResponse response : mCombinedBrowseResults) {
                if ((response != null) && (response.getResultsWrapper().getTotalResultCount() > 0)) {
                    hasAltResults = true;
                    break;
                }
            }
        }
        return hasAltResults;
    }

    public boolean hasAnyResults() {
        // Short-circuits: the other responses are checked only when the selected one has zero
        // results.
        return mSelectedBrowseResponse.getResultsWrapper().getTotalResultCount() > 0 || hasAltLangResults();
    }

    public void setLanguagePosition(int languagePosition) {
        // The position is stored even when out of range. In that case the selected response stays
        // as it was.
        mLanguagePosition = languagePosition;
        if (CollectionUtils.isNotEmpty(mCombinedBrowseResults) && (mCombinedBrowseResults.size() > languagePosition)) {
            mSelectedBrowseResponse = mCombinedBrowseResults.get(languagePosition);
        }
    }

}
