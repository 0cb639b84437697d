/*
 * Pages through the user's saved content and removes items, keeping the next page's offset in step
 * with removals. loadedCount adds up the items received, and removedCount adds up the items whose
 * removal was requested. Their difference is the offset sent for the next page and the number
 * compared with the server's total. start() resets both counters and reloads from 0, and sortBy()
 * sets the order and restarts. Removals run on a separate use case whose observer takes back its
 * count on failure.
 */
package com.valronor.cs.ck.presenter;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.data.personalization.responses.RetrieveSavedContentResponse;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.tasks.DeleteSavedContentTask;
import com.valronor.cs.ck.tasks.SavedContentListPresenter;
import com.valronor.cs.ck.presenters.TagView;
import com.valronor.cs.ck.views.mvp.IndexView;
import com.valronor.cs.ck.views.mvp.SuggestionView;
import com.valronor.cs.ck.views3.ResultsScreen;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;

import java.util.List;

public class SavedContentPresenter2 extends LoggingObserver<RetrieveSavedContentResponse>
        implements TagView<ResultsScreen> {

    private int loadedCount = 0;
    private int removedCount = 0;
    /**
     * The total reported by the last page, 0 until a page arrives.
     */
    private int totalCount;
    private ResultsScreen view;
    private IndexView contentUseCase;
    private SuggestionView removeUseCase;

    public SavedContentPresenter2(SchedulerProvider schedulerProvider) {
        contentUseCase = new SavedContentListPresenter(schedulerProvider);
        removeUseCase = new DeleteSavedContentTask(schedulerProvider);
    }

    @Override
    public void sortBy(String sortOrder) {
        // The sort order is set first, then loading restarts from offset 0.
        contentUseCase.showIndexLabel(sortOrder);
        start();
    }

    @Override
    public void detachView() {
        contentUseCase.unsubscribe();
        removeUseCase.unsubscribe();
    }

    @Override
    public boolean loadNextPage() {
        // Example: 40 loaded, 5 removed, total 50: offset 35 is below 50, so the page at 35 is
        // requested. With a total of 35, nothing more loads and progress is hidden.
        if (loadedCount - removedCount < totalCount) {
            contentUseCase.setCount(loadedCount - removedCount);
            contentUseCase.subscribe(this);
            return true;
        } else {
            view.showListProgress(false);
            return false;
        }
    }

    @Override
    public void onNext(RetrieveSavedContentResponse value) {
        // Taken from every page, even an empty one.
        totalCount = value.getResults().getTotalCount();
        if (value.getResults().getContents().size() > 0) {
            // Counted before removeMissingItemsFromSavedContentList() runs, so loadedCount follows
            // the size the server returned.
            loadedCount += value.getResults().getContents().size();
            value.removeMissingItemsFromSavedContentList();
            // The flag tells the view whether more pages remain, by the same test as
            // loadNextPage().
            view.showResults(value.getResults(), loadedCount - removedCount < totalCount);
            view.showListProgress(false);
        } else {
            // An empty page shows the empty state, even when it is a later page, and leaves
            // loadedCount as it was.
            view.showNoSavedContent();
        }
    }

    @Override
    public void attachView(@NonNull ResultsScreen view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e(e);
        view.showLoadError();
    }

    @Override
    public void start() {
        view.clearSavedItems();
        view.showListProgress(true);
        loadedCount = 0;
        removedCount = 0;
        // Offset 0 matches the counters just reset. sortBy() reaches this after setting the order.
        contentUseCase.setCount(0);
        contentUseCase.subscribe(this);
    }

    @Override
    public void deleteSavedItems(List<String> cikList) {
        if (CollectionUtils.isNotEmpty(cikList)) {
            // Counted as soon as removal is requested. A failed removal undoes the count.
            removedCount += cikList.size();
            removeUseCase.showSuggestions(cikList);
            removeUseCase.subscribe(new RemoveObserver(cikList.size()));
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Holds the size of one removal request, so a failure subtracts exactly what
     * deleteSavedItems() added. Success needs no handling.
     */
    private class RemoveObserver extends LoggingSubscriber<Void> {
        private final int count;

        RemoveObserver(int count) {
            this.count = count;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            removedCount -= count;
            view.onDeleteFailed();
        }
    }
}
