/*
 * Runs searches and pages through their results on a SearchResultScreen. Setters pass the term,
 * sort order, facets, languages, locale and full-text mode to one SearchPresenter use case.
 * runSearch() or loadPage() then subscribes this presenter. Each result is kept for paging and
 * back handling, and is tagged with the selected language position. The previous and next pages
 * start at offsets read from the last result.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.tasks.SearchPresenter;
import com.valronor.cs.ck.presenters.FullView;
import com.valronor.cs.ck.views.mvp.OptionsView;
import com.valronor.cs.ck.views3.SearchResultScreen;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

public class SearchResultsPresenter extends LoggingObserver<CombinedSearchResult> implements
        FullView<SearchResultScreen> {

    private SearchResultScreen view;
    private OptionsView searchUseCase;
    private CombinedSearchResult result;
    /**
     * Kept across results. onNext() applies it to each new result, and selectLanguage() to the
     * current one.
     */
    private int languagePosition = 0;

    public SearchResultsPresenter(SchedulerProvider schedulerProvider, Context context) {
        searchUseCase = new SearchPresenter(schedulerProvider, context);
    }

    private void loadPage(int start) {
        // Results are cleared and loading shown before any page request, as in runSearch().
        view.clearSearchResults();
        view.showSearchLoading(true);
        // Paging always passes false here. runSearch() instead forwards the caller's flag and
        // restarts at 0.
        searchUseCase.setEnabled(false);
        searchUseCase.showTotal(start);
        searchUseCase.subscribe(this);
    }

    @Override
    public void start() {
        // Required Method
    }

    @Override
    public void runSearch(boolean addToHistory) {
        view.clearSearchResults();
        view.showSearchLoading(true);
        searchUseCase.setEnabled(addToHistory);
        searchUseCase.showTotal(0);
        searchUseCase.subscribe(this);
    }

    @Override
    public boolean handleBack() {
        // Back handling. An expanded filter panel is collapsed first. Otherwise, past page 1, the
        // previous page is loaded. false leaves handling to the caller.
        if (view.isFilterPanelExpanded()) {
            view.collapseFilterPanel();
            return true;
        }
        // Example: on page 3, back loads the previous start. On page 1, or before any result,
        // false is returned.
        if (result != null && result.getSelectedSearchQueryResults().getPageNumber() > 1) {
            loadPreviousPage();
            return true;
        }
        return false;
    }

    @Override
    public void detachView() {
        searchUseCase.unsubscribe();
    }

    @Override
    public void onNext(CombinedSearchResult value) {
        // Set before the result is stored, so a language picked earlier carries over to new
        // results.
        value.setLanguagePosition(languagePosition);
        result = value;
        view.showSearchLoading(false);
        view.showFilterPanel(value.hasAnyResults());
        view.showSearchResults(value);
    }

    @Override
    public void attachView(@NonNull SearchResultScreen view) {
        this.view = view;
    }

    @Override
    public void setLanguages(List<ContentLocale> languages) {
        searchUseCase.showItems(languages);
    }

    @Override
    public void selectLanguage(int position) {
        languagePosition = position;
        // Before any result arrives the position is only stored, and onNext() applies it later.
        if (result != null) {
            result.setLanguagePosition(position);
        }
    }

    @Override
    public void setSortBy(String sortBy) {
        searchUseCase.showOptionSubtitle(sortBy);
    }

    @Override
    public void setSearchTerm(String term) {
        // Surrounding whitespace is trimmed before the term is passed on.
        term = term.trim();
        searchUseCase.showDate(term);
    }

    @Override
    public void setFullTextOnly(boolean fullTextOnly) {
        searchUseCase.setVisible(fullTextOnly);
    }

    @Override
    public void setRequestLocale(String locale) {
        searchUseCase.showHeader(locale);
    }

    @Override
    public void loadPreviousPage() {
        // Needs a result to have arrived. handleBack() checks this before calling here.
        int previousPageStart = result.getSelectedSearchQueryResults().getPreviousStart();
        loadPage(previousPageStart);
    }

    @Override
    public void loadFirstPage() {
        loadPage(0);
    }

    @Override
    public void setFacetQueries(List<String> facetQueries) {
        searchUseCase.showTags(facetQueries);
    }

    @Override
    public void loadNextPage() {
        // Like loadPreviousPage(), this needs a result to have arrived.
        int nextPageStart = result.getSelectedSearchQueryResults().getNextStart();
        loadPage(nextPageStart);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // The loading state and error are shown only when a view has been attached.
        if (view != null) {
            view.showSearchLoading(false);
            view.showSearchError();
        }
    }
}
