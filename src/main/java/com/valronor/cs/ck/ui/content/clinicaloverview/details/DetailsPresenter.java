/*
 * Presenter for the details screen. It stores the view passed to attachView in its own field and
 * returns it from getView, so the base presenter works against that view. getView returns null
 * until attachView has been called.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.ui.content.clinicaloverview.BaseClinicalOverviewPresenter;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewView;

public class DetailsPresenter extends BaseClinicalOverviewPresenter<DetailsMvpView> {

    private DetailsMvpView view;

    public DetailsPresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
    }

    @Override
    protected ClinicalOverviewView getView() {
        return view;
    }

    @Override
    public void attachView(@NonNull DetailsMvpView view) {
        this.view = view;
    }
}
