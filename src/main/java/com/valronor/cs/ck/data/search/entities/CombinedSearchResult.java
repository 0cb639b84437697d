/*
 * Groups the search results for one user query across several language variants and tracks which
 * variant is selected. The constructor sets the first selection. setLanguagePosition later swaps
 * in the list entry at that index, and the result checks read both the selection and the whole
 * list. canViewAltContent calls size() directly, so the combined list must not be null when it
 * runs.
 */
package com.valronor.cs.ck.data.search.entities;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.data.search.responses.SearchQueryResults;
import com.valronor.cs.ck.data.utils.CollectionUtils;

import java.util.List;

public class CombinedSearchResult {

    private SearchQueryResults mSelectedSearchQueryResults;
    private List<SearchQueryResults> mCombinedSearchQueryResults;
    /**
     * Starts at 0 even if the constructor's selected results are not the list's first entry.
     */
    private int mLanguagePosition = 0;
    private String mUserQuery;

    public CombinedSearchResult(@NonNull SearchQueryResults selectedSearchQueryResults, List<SearchQueryResults> combinedSearchQueryResults, String userQuery) {
        mSelectedSearchQueryResults = selectedSearchQueryResults;
        mCombinedSearchQueryResults = combinedSearchQueryResults;
        mUserQuery = userQuery;
    }

    /**
     * True only when there are two or more variants to switch between.
     */
    public boolean canViewAltContent() {
        return mCombinedSearchQueryResults.size() > 1;
    }

    public List<SearchQueryResults> getCombinedSearchQueryResults() {
        return mCombinedSearchQueryResults;
    }

    public int getLanguagePosition() {
        return mLanguagePosition;
    }

    public SearchQueryResults getSelectedSearchQueryResults() {
        return mSelectedSearchQueryResults;
    }

    public String getUserQuery() {
        return mUserQuery;
    }

    /**
     * A null or empty list gives false, and null entries are skipped. Example: [null, 0 found, 3
     * found] gives true. The selected results count too if they are in the list.
     */
    public boolean hasAltLangResults() {
        if (CollectionUtils.isNotEmpty(mCombinedSearchQueryResults)) {
            // any entry in the list with results is enough
            boolean hasResults = false;
            for (SearchQueryResults searchQueryResults : mCombinedSearchQueryResults) {
                hasResults = hasResults || (searchQueryResults != null && searchQueryResults.getNumberFound() > 0);
            }
            return hasResults;
        }
        return false;
    }

    /**
     * The selected results must be non-null; the check falls back to the list only when the
     * selection found nothing.
     */
    public boolean hasAnyResults() {
        return mSelectedSearchQueryResults.getNumberFound() > 0 || hasAltLangResults();
    }

    /**
     * The position is stored even when it is out of range. Example: with a two-entry list,
     * position 5 is reported by getLanguagePosition while the selection stays as it was.
     */
    public void setLanguagePosition(int languagePosition) {
        this.mLanguagePosition = languagePosition;

        if (CollectionUtils.isNotEmpty(mCombinedSearchQueryResults) && mCombinedSearchQueryResults.size() > languagePosition) {
            mSelectedSearchQueryResults = mCombinedSearchQueryResults.get(languagePosition);
        }
    }

}
