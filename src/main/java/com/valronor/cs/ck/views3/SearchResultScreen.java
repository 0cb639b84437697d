package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;

/**
 * The search results screen: its results, loading wheel, error view and filter panel.
 */
public interface SearchResultScreen extends ProgressView {

    void showSearchLoading(boolean loading);

    /**
     * The only query on this screen; callers read the filter panel's state through it.
     */
    boolean isFilterPanelExpanded();

    void showSearchResults(CombinedSearchResult result);

    void clearSearchResults();

    void showSearchError();

    void showFilterPanel(boolean hasResults);

    void collapseFilterPanel();
}
