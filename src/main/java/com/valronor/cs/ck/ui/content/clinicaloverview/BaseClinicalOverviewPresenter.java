/*
 * Implements the save and share actions of a clinical overview screen. Each action hands the
 * content EID to one of two helper objects, both built from the same SchedulerProvider, and then
 * subscribes an observer to that helper. Saving reports back through getView(), which subclasses
 * supply, by calling onSaved, showConflict or showError. Sharing subscribes a plain
 * LoggingObserver and sends nothing back to the view.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentResponse;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.tasks.SaveContentPresenter;
import com.valronor.cs.ck.tasks.UsagePresenter;
import com.valronor.cs.ck.views.mvp.ImageView2;
import com.valronor.cs.ck.views.mvp.PairView;

public abstract class BaseClinicalOverviewPresenter<T extends ClinicalOverviewView> implements ClinicalOverviewPresenter<T> {

    private PairView savedContentRepository;
    private ImageView2 contentService;

    public BaseClinicalOverviewPresenter(SchedulerProvider schedulerProvider) {
        savedContentRepository = new UsagePresenter(schedulerProvider);
        contentService = new SaveContentPresenter(schedulerProvider);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
    }

    protected abstract ClinicalOverviewView getView();

    @Override
    public void saveContent(String eid) {
        // The EID is handed over through showBadge before subscribe is called with the observer.
        contentService.showBadge(eid);
        contentService.subscribe(new SaveContentObserver());
    }

    @Override
    public void shareContent(String eid, String shareType) {
        savedContentRepository.showKeyValue(eid, shareType);
        savedContentRepository.subscribe(new LoggingObserver<>());
    }

    /**
     * Turns the save result into exactly one view callback: a response means success, and error
     * code 409 (HTTP Conflict) leads to showConflict. Any other error is logged with Timber and
     * then shown as a failure.
     */
    private final class SaveContentObserver extends LoggingObserver<CreateSavedContentResponse> {
        @Override
        public void onNext(CreateSavedContentResponse savedContentResponse) {
            getView().onSaved();
        }

        @Override
        public void onError(Throwable e) {
            if (ErrorMapper.fromThrowable(e).getCode() == 409) {
                getView().showConflict();
            } else {
                timber.log.Timber.d(e, "Error saving content");
                getView().showError();
            }
        }
    }

}
