/*
 * Turns typed text into debounced autocomplete requests. loadAutoComplete hands the locale to the
 * task and pushes the text into a PublishSubject. start subscribes to that subject with a 250 ms
 * debounce and gives each query that survives to the task, with this presenter as its observer.
 * Results reach the ListScreen only while it still holds a query. start must run before
 * detachView, which unsubscribes the pipeline that start creates, and attachView must run before
 * any result arrives.
 */
package com.valronor.cs.ck.presenter;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.AutoCompleteTask;
import com.valronor.cs.ck.data.autocomplete.responses.AutoCompleteResults;
import com.valronor.cs.ck.views.mvp.TitledView;
import com.valronor.cs.ck.presenters.ListingView;
import com.valronor.cs.ck.views3.ListScreen;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;

import java.util.concurrent.TimeUnit;

public class AutoCompletePresenter extends LoggingObserver<AutoCompleteResults> implements ListingView<ListScreen> {
    /**
     * Assigned only in start; holds the debounced query pipeline.
     */
    private rx.Subscription subscription;
    private TitledView autoCompleteInteractor;
    private ListScreen searchInteractor;
    private QuerySubject query = new QuerySubject();

    public AutoCompletePresenter(SchedulerProvider schedulerProvider) {
        autoCompleteInteractor = new AutoCompleteTask(schedulerProvider);
    }

    @Override
    public void loadAutoComplete(String typedQuery, String locale) {
        autoCompleteInteractor.showSubtitle(locale);
        // Text pushed before start has subscribed is lost, because a PublishSubject does not
        // replay earlier values.
        query.pushQuery(typedQuery);
    }

    @Override
    public void detachView() {
        subscription.unsubscribe();
        autoCompleteInteractor.unsubscribe();
    }

    @Override
    public void onNext(AutoCompleteResults response) {
        // Results that arrive while the screen has no query typed are dropped, not queued.
        if (searchInteractor.hasSearchQuery()) {
            searchInteractor.showAutoCompleteTerms(response.getTerms());
        }
    }

    @Override
    public void attachView(@NonNull ListScreen searchInteractor) {
        this.searchInteractor = searchInteractor;
    }

    @Override
    public void onCompleted() {
        autoCompleteInteractor.unsubscribe();
    }

    @Override
    public void onError(Throwable error) {
        // A failed request is reported to the screen, and no retry is made.
        searchInteractor.onAutoCompleteError();
    }

    @Override
    public void start() {
        // rate-limit the query stream to 250 ms before asking for suggestions
        subscription = query.observeQuery()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(text -> {
                    // Example: "a", "ab" and "abc" typed less than 250 ms apart send only "abc",
                    // once typing pauses for 250 ms.
                    autoCompleteInteractor.showTitle(text);
                    autoCompleteInteractor.subscribe(AutoCompletePresenter.this);
                });
    }

    private class QuerySubject {
        private rx.subjects.PublishSubject<String> subject = rx.subjects.PublishSubject.create();
        private String lastQuery;

        rx.Observable<String> observeQuery() {
            return subject;
        }

        void pushQuery(String s) {
            lastQuery = s;
            subject.onNext(s);
        }
    }

}
