/*
 * Fetches one clinical overview from ContentApi through the shared Retrofit client. setEid stores
 * the id, and createObservable reads it when it builds the request, so the id must be set first.
 * Before the model is emitted, it copies the overview's image list onto every section.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.valronor.cs.ck.data.content.ContentApi;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Section;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.schedulers.SchedulerProvider;

import rx.Observable;

public class ClinicalOverviewRepositoryImpl extends RxPresenter implements ClinicalOverviewRepository {

    private String eid;
    private com.valronor.cs.ck.data.content.ContentApi api;

    protected ClinicalOverviewRepositoryImpl(final SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        // The API proxy is created once per repository from the shared Retrofit instance.
        api = RetrofitClient.getInstance().getRetrofit().create(com.valronor.cs.ck.data.content.ContentApi.class);
    }

    @Override
    public void setEid(final String eid) {
        this.eid = eid;
    }

    @Override
    protected Observable createObservable() {
        // eid is read at this moment, so the value from the most recent setEid call is the one
        // requested.
        return api.getClinicalOverview("json", eid, false, false, true, true)
            .flatMap(model -> {

                // Every section gets the overview's full image list
                for (Section section : model.content.sections) {
                    // Each section gets the same list from model.content.images; no section gets a
                    // subset.
                    section.setImages(model.content.images.getImages());
                }

                return Observable.just(model);
            });
    }
}
