package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;

/**
 * Search Result Screen
 */
public interface SearchResultScreen extends ProgressView {

    void setFilterEnabled(boolean enabled);

    /**
     * The only query on this screen; callers read filter state through it.
     */
    boolean isFiltered();

    void showSearchResults(CombinedSearchResult result);

    void showEmptySearch();

    void hideEmptySearch();

    void setSorted(boolean sorted);

    void clearFilters();
}
