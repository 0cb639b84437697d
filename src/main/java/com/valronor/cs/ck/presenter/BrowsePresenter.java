/*
 * Loads and pages browse results for a BrowseScreen. A first-character filter, facet filters, a
 * title search or a content-type change each clears the screen, shows progress and resubscribes
 * this presenter to a single BrowseTask. loadMoreIfAvailable requests the next page from the same
 * task and sets awaitingMore, so that onNext appends to combinedResponse instead of replacing it.
 * languagePosition is stamped on every response so the chosen language carries across reloads.
 * onError clears awaitingMore, so the response after a failure replaces the list.
 */
package com.valronor.cs.ck.presenter;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.BrowseTask;
import com.valronor.cs.ck.data.browse.entities.CombinedBrowseResponse;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.views.mvp.BrowseView;
import com.valronor.cs.ck.presenters.ContentListView;
import com.valronor.cs.ck.views3.BrowseScreen;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;

import java.util.List;

public class BrowsePresenter extends LoggingObserver<CombinedBrowseResponse> implements
        ContentListView<BrowseScreen> {

    private BrowseView browseInteractor;
    private BrowseScreen view;
    /**
     * True only between a page request and the next onNext or onError; it decides whether a
     * response is appended or replaces the list.
     */
    private boolean awaitingMore;
    private CombinedBrowseResponse combinedResponse;
    /**
     * Stored apart from combinedResponse so a selection made before the first response still
     * applies once that response arrives.
     */
    private int languagePosition = 0;

    public BrowsePresenter(SchedulerProvider schedulerProvider) {
        this.browseInteractor = new BrowseTask(schedulerProvider);
    }

    @Override
    public void detachView() {
        browseInteractor.unsubscribe();
    }

    @Override
    public void filterByFirstChar(String firstChar) {
        // The clear and progress steps run before the request, as they do in the other three
        // filter entry points.
        view.refreshData();
        view.showProgress(true);
        browseInteractor.showHeading(firstChar);
        browseInteractor.subscribe(this);
    }

    @Override
    public void applyFilters(List<String> facetQueries) {
        view.refreshData();
        view.showProgress(true);
        browseInteractor.showFilters(facetQueries);
        browseInteractor.subscribe(this);
    }

    @Override
    public void searchByTitle(String query) {
        view.refreshData();
        view.showProgress(true);
        browseInteractor.showEmptyMessage(query);
        browseInteractor.subscribe(this);
    }

    @Override
    public void setListContentType(BrowsableContentType contentType) {
        view.refreshData();
        view.showProgress(true);
        browseInteractor.setContentType(contentType);
        browseInteractor.subscribe(this);
    }


    @Override
    public void attachView(@NonNull BrowseScreen mvpView) {
        this.view = mvpView;
    }

    @Override
    public void setLanguages(List<ContentLocale> languages) {
        // The list of languages goes to the task through showResults and is used by the next
        // request.
        browseInteractor.showResults(languages);
    }

    @Override
    public void selectLanguage(int activeIndex) {
        this.languagePosition = activeIndex;
        // Before the first response only the stored index changes, and the screen receives null.
        if (combinedResponse != null)
            combinedResponse.setLanguagePosition(activeIndex);

        view.showBrowseResponse(combinedResponse);
    }

    @Override
    public boolean loadMoreIfAvailable(int offset) {
        // Needs a prior load, since combinedResponse is null until the first onNext. Example: with
        // 55 total results, an offset of 40 fetches more and 60 stops paging.
        boolean triggerable = offset < combinedResponse.getSelectedBrowseResponse().getResultsWrapper().getTotalResultCount();
        if (triggerable) {
            // The offset goes through showPageCount and the current language index through setPage
            // before the subscribe.
            browseInteractor.showPageCount(offset);
            browseInteractor.setPage(combinedResponse.getLanguagePosition());
            browseInteractor.subscribe(this);
            awaitingMore = true;
        } else {
            // Nothing is left to fetch and no callback will arrive, so the loading state is turned
            // off here.
            view.setLoading(false);
        }
        return triggerable;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        view.showProgress(false);
        view.setLoading(false);
    }

    @Override
    public void onError(Throwable error) {
        awaitingMore = false;
        view.showProgress(false);
        view.showLoadError(ErrorMapper.fromThrowable(error));
        timber.log.Timber.e(error);
    }

    @Override
    public void onNext(CombinedBrowseResponse response) {
        // The stored language index is stamped on every response, whether it is a fresh load or an
        // extra page.
        response.setLanguagePosition(languagePosition);

        if (combinedResponse == null || !awaitingMore) {
            combinedResponse = response;    //first load or a fresh load
        } else {  //subsequent load when appending data (i.e. loading next page)
            awaitingMore = false;

            if (response.getCombinedBrowseResults() != null) {  //if we have language combinedbrowseresults, add the results to the appropriate lists
                // Lists are merged by index: list i of the new page is appended to list i of the
                // accumulated response. The accumulated response therefore needs at least as many
                // entries as the new one.
                for (int renderIndex = 0; renderIndex < response.getCombinedBrowseResults().size(); renderIndex++) {
                    if (CollectionUtils.isNotEmpty(response.getCombinedBrowseResults().get(renderIndex).getResultsWrapper().getResult())) {
                        combinedResponse.getCombinedBrowseResults().get(renderIndex).getResultsWrapper().getResult().addAll(
                                response.getCombinedBrowseResults().get(renderIndex).getResultsWrapper().getResult());
                    }
                }
            } else { //otherwise, add the results to the selected browse response list
                // An empty page adds nothing; a non-empty one extends the accumulated list in
                // place.
                if (CollectionUtils.isNotEmpty(response.getSelectedBrowseResponse().getResultsWrapper().getResult())) {
                    combinedResponse.getSelectedBrowseResponse().getResultsWrapper().getResult().addAll(response.getSelectedBrowseResponse().getResultsWrapper().getResult());
                }
            }
        }

        // The whole accumulated response is redrawn each time, not only the new page.
        view.showBrowseResponse(combinedResponse);
    }

    @Override
    public void start() {
    }
}
