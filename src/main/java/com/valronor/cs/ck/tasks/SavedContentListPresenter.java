/*
 * Fetches one page of the user's saved content. The page number, page size and optional query are
 * set through the view callbacks before createObservable reads them.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.views.mvp.IndexView;

import rx.Observable;

public class SavedContentListPresenter extends RxPresenter implements IndexView {

    private int page = 0;

    /**
     * Page size used when setIndex is never called.
     */
    private int pageSize = 50;

    private String query;

    private SavedContentApi savedContentApi;

    public SavedContentListPresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.savedContentApi = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
    }

    @Override
    public void setCount(int page) {
        this.page = page;
    }

    @Override
    public void showIndexLabel(String query) {
        this.query = query;
    }

    @Override
    public void setIndex(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected Observable createObservable() {
        // Values are read when the observable is built, so later setter calls only affect the next
        // request.
        return savedContentApi.getSavedContent(page, pageSize, query);
    }

}
