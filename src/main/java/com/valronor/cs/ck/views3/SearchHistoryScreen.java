package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.search.entities.Search;

import java.util.List;

/**
 * Displays recent searches.
 */
public interface SearchHistoryScreen extends ProgressView {

    void showNoSearches();

    /**
     * No searches, searches and an error are separate calls; this one takes the whole list.
     */
    void showSearches(List<Search> searches);

    void showHistoryError();
}
