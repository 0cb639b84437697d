/*
 * Loads one overview and reports the result to the attached ClinicalOverviewView. attachView
 * stores the view, and loadOverview then turns loading on, passes the eid to the repository and
 * subscribes to it. The result either shows the overview or shows the error, and turns loading off
 * first in both cases.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.ui.content.clinicaloverview.BaseClinicalOverviewPresenter;

public class ClinicalOverviewPresenterImpl extends BaseClinicalOverviewPresenter<ClinicalOverviewView> implements ClinicalOverviewPresenter {

    /**
     * This field is kept apart from the base class, which reaches it through getView.
     */
    private ClinicalOverviewView view;
    private ClinicalOverviewRepository repository;

    public ClinicalOverviewPresenterImpl(final SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        // Each presenter creates its own repository with the same scheduler provider.
        repository = new ClinicalOverviewRepositoryImpl(schedulerProvider);
    }

    @Override
    protected com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewView getView() {
        return view;
    }

    @Override
    public void attachView(@NonNull ClinicalOverviewView view) {
        this.view = view;
    }

    @Override
    public void loadOverview(final String eid) {
        // attachView must have been called before this, because view is used right away.
        view.setLoading(true);
        this.repository.setEid(eid);
        this.repository.subscribe(new LoggingObserver<ClinicalOverviewModel>() {
            @Override
            public void onNext(final ClinicalOverviewModel overviewModel) {
                view.setLoading(false);
                view.showOverview(overviewModel);
            }

            @Override
            public void onError(final Throwable throwable) {
                // The super call keeps LoggingObserver's error handling before the view switches
                // to the error state.
                super.onError(throwable);
                view.setLoading(false);
                view.showError();
            }
        });
    }

    @Override
    public void start() {

    }

    /**
     * Leaves the view reference in place; the presenter keeps pointing at the activity.
     */
    @Override
    public void detachView() {

    }
}
