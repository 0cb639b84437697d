package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

/**
 * The search results' requests: the search settings (term, locale, sort, facets, languages,
 * full-text flag), the search itself, paging and back handling.
 */
public interface FullView<T extends ProgressView> extends MvpPresenter<T>{

    /**
     * Searches from the first page; the flag says whether the search is also added to the search
     * history. setFullTextOnly is a separate flag.
     */
    void runSearch(boolean addToHistory);

    boolean handleBack();

    void setLanguages(List<ContentLocale> languages);

    void selectLanguage(int languagePosition);

    void setSortBy(String sortBy);

    void setSearchTerm(String term);

    void setFullTextOnly(boolean fullTextOnly);

    void setRequestLocale(String locale);

    /**
     * Paging loads the previous or the first page; neither takes arguments.
     */
    void loadPreviousPage();

    void loadFirstPage();

    void setFacetQueries(List<String> facetQueries);

    void loadNextPage();
}
