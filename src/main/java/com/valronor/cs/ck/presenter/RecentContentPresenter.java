/*
 * Fills a SavedScreen. start shows login help and, when the CME feature is on, the CME header and
 * the potential credit total fetched through a CmeCreditTask. loadSavedItems stores an item limit
 * and subscribes this presenter to a saved-content task whose index the constructor fixes at 10.
 * onNext drops missing items and trims the list to the limit; onError shows an empty list.
 * attachView must run before start and loadSavedItems, because both write to view.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.CmeCreditTask;
import com.valronor.cs.ck.tasks.SavedContentListPresenter;
import com.valronor.cs.ck.data.cme.responses.CmeSummaryResponse;
import com.valronor.cs.ck.data.personalization.responses.RetrieveSavedContentResponse;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.views.mvp.IndexView;
import com.valronor.cs.ck.views.mvp.LinkView;
import com.valronor.cs.ck.presenters.PositionView;
import com.valronor.cs.ck.views3.SavedScreen;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.Feature;

import java.util.Collections;
import java.util.List;

public class RecentContentPresenter extends LoggingObserver<RetrieveSavedContentResponse> implements PositionView<SavedScreen> {

    private IndexView savedContentInteractor;
    private SavedScreen view;
    /**
     * Stays 0 until loadSavedItems runs, and a limit of 0 would cut every list to empty.
     */
    private int limit;
    private LinkView cmeInteractor;
    private AppSettings preferences;
    private Context context;

    public RecentContentPresenter(SchedulerProvider schedulerProvider, Context context, AppSettings preferences) {
        savedContentInteractor = new SavedContentListPresenter(schedulerProvider);
        // Set once here; loadSavedItems changes only the local cut, never this value.
        savedContentInteractor.setIndex(10);
        cmeInteractor = new CmeCreditTask(schedulerProvider);
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void detachView() {
        savedContentInteractor.unsubscribe();
        cmeInteractor.unsubscribe();
    }

    public void loadCmeSummary() {
        // The task receives the fixed "CK_V2" string and the user id number from AppPreferences.
        cmeInteractor.showUrl("CK_V2");
        cmeInteractor.showLabel(AppPreferences.getInstance(context).getUserIdNum());
        // Only onNext is overridden; the anonymous subscriber adds no error handling of its own.
        cmeInteractor.subscribe(new LoggingSubscriber<CmeSummaryResponse>() {
            @Override
            public void onNext(CmeSummaryResponse cmeSummaryResponse) {
                // The potential total is shown as text through toString().
                String total = cmeSummaryResponse.getTotal().getPotential().toString();
                view.showCmeCredits(total);
            }
        });
    }

    @Override
    public void onCompleted() {
        //Ignore
    }

    @Override
    public void onNext(RetrieveSavedContentResponse response) {
        // Missing items are removed before the limit is applied, so they do not use up slots.
        response.removeMissingItemsFromSavedContentList();
        List<SavedContentItem> items = response.getResults().getContents();
        // Example: a limit of 5 with 8 items shows the first 5, and with 3 items all 3 are shown.
        // subList returns a view backed by the response's list.
        if (items.size() > limit) {
            items = items.subList(0, limit);
        }
        view.showSavedItems(items);
    }

    @Override
    public void attachView(@NonNull SavedScreen savedView) {
        this.view = savedView;
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        // A failed load replaces the shown items with an empty list.
        view.showSavedItems(Collections.emptyList());
    }

    @Override
    public void start() {
        view.showLoginHelp(preferences.isOfferingsUser());
        view.showCmeHeader(preferences.isFeatureEnabled(Feature.CME));
        // The same feature check controls both the header and the credit fetch, so the header is
        // never shown without a fetch.
        if (preferences.isFeatureEnabled(Feature.CME)) loadCmeSummary();
    }

    @Override
    public void loadSavedItems(int maxItems) {
        limit = maxItems;
        savedContentInteractor.subscribe(this);
    }
}
