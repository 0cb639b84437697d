/*
 * Loads search history page by page and shows the searches of each page as one flat list. start()
 * requests page 0 with this presenter as observer. Each response replaces the stored history, and
 * loadNextPage() asks for the page number that response names as next. setPageSize() passes the
 * page size to the same SearchHistoryTask.
 */
package com.valronor.cs.ck.presenter;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.data.search.entities.SearchDay;
import com.valronor.cs.ck.data.search.responses.SearchHistoryResponse;
import com.valronor.cs.ck.tasks.SearchHistoryTask;
import com.valronor.cs.ck.presenters.ToggleView;
import com.valronor.cs.ck.views.mvp.ProgressView;
import com.valronor.cs.ck.views3.SearchHistoryScreen;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through search history. start() loads page 0 and loadNextPage() loads the next page.
 */
public class SearchHistoryPresenter extends LoggingObserver<SearchHistoryResponse>
        implements ToggleView<SearchHistoryScreen> {

    private ProgressView historyUseCase;
    private SearchHistoryResponse history;
    private SearchHistoryScreen view;

    public SearchHistoryPresenter(SchedulerProvider schedulerProvider) {
        historyUseCase = new SearchHistoryTask(schedulerProvider);
    }

    @Override
    public void detachView() {
        historyUseCase.unsubscribe();
    }

    @Override
    public void onNext(SearchHistoryResponse value) {
        // The latest page is kept so loadNextPage() can read its paging data. A page must have
        // arrived before loadNextPage() is called.
        history = value;
        // Searches from every day in the page are joined in order. Example: days with 2 and 3
        // searches give a list of 5.
        List<Search> searches = new ArrayList<>();
        List<SearchDay> results = value.getResults();
        for (int i = 0; i < results.size(); i++) {
            searches.addAll(results.get(i).getSearches());
        }
        if (!searches.isEmpty()) {
            view.showSearches(searches);
        } else {
            // When every day in the page is empty, the empty state shows, on later pages too.
            view.showNoSearches();
        }
    }

    @Override
    public void attachView(@NonNull SearchHistoryScreen view) {
        this.view = view;
    }

    @Override
    public boolean loadNextPage(int loadedItemCount) {
        // Returns false without a request when the last page reported no page after it.
        if (!history.getPaging().getHasNextPage()) {
            return false;
        }
        historyUseCase.setProgress(history.getPaging().getNextPage());
        historyUseCase.subscribe(this);
        return true;
    }

    @Override
    public void onError(Throwable e) {
        // Only the view's history error is shown. super.onError is not called.
        view.showHistoryError();
    }

    @Override
    public void start() {
        historyUseCase.setProgress(0);
        historyUseCase.subscribe(this);
    }

    @Override
    public void setPageSize(int maxHistoryItems) {
        historyUseCase.setMaxProgress(maxHistoryItems);
    }
}
