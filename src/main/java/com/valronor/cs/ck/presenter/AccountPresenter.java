/*
 * Handles the media panel of a ProfileScreen. loadImage and loadVideo pass a contentId and a path
 * to a single MultimediaTask and subscribe this presenter, whose onNext, onError and onCompleted
 * switch the loading indicator and show the media or an error. saveContent runs a separate
 * SaveContentPresenter task with its own anonymous subscriber, which reports success, an
 * already-saved 409 or a failure. attachView must run before any load or save, because every
 * callback writes to view. detachView unsubscribes both tasks.
 */
package com.valronor.cs.ck.presenter;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.MultimediaTask;
import com.valronor.cs.ck.tasks.SaveContentPresenter;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentResponse;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.views.mvp.CardView2;
import com.valronor.cs.ck.views.mvp.ImageView2;
import com.valronor.cs.ck.presenters.PanelView;
import com.valronor.cs.ck.views3.ProfileScreen;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.schedulers.SchedulerProvider;

/**
 * Typed on Object because loadImage and loadVideo both subscribe this presenter to the same
 * task.
 */
public class AccountPresenter extends LoggingObserver<Object> implements
        PanelView<ProfileScreen> {

    /**
     * Serves only saveContent; its results go to the anonymous subscriber, never to this
     * presenter.
     */
    private ImageView2 contentInteractor;
    private ProfileScreen view;
    /**
     * Shared by loadImage and loadVideo, so each load subscribes this same presenter to the same
     * task again.
     */
    private CardView2 accountInteractor;

    public AccountPresenter(SchedulerProvider schedulerProvider) {
        accountInteractor = new MultimediaTask(schedulerProvider);
        contentInteractor = new SaveContentPresenter(schedulerProvider);
    }


    @Override
    public void detachView() {
        contentInteractor.unsubscribe();
        accountInteractor.unsubscribe();
    }

    @Override
    public void attachView(@NonNull ProfileScreen mvpView) {
        this.view = mvpView;
    }

    @Override
    public void loadImage(String contentId, String staticPath) {
        // The loading wheel is shown while a request runs and hidden in every terminal
        // callback.
        view.showMediaLoading(true);
        // The contentId goes through showDescription here, while loadVideo routes it through
        // showImageUrl; both pass the path through showName.
        accountInteractor.showDescription(contentId);
        accountInteractor.showName(staticPath);
        accountInteractor.subscribe(this);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Completion unsubscribes the media task before the indicator is hidden.
        accountInteractor.unsubscribe();
        view.showMediaLoading(false);
    }

    @Override
    public void onError(Throwable error) {
        view.showMediaLoading(false);
        view.showMediaError();
    }

    @Override
    public void onNext(Object media) {
        // Each emitted item hides the indicator, so it is already off by the time onCompleted
        // runs.
        view.showMediaLoading(false);
        view.showMedia(media);
    }

    @Override
    public void saveContent(String contentId, String contentType) {
        view.showMediaLoading(true);
        contentInteractor.showBadge(contentId);
        contentInteractor.showCaption(contentType);
        // Each save gets its own subscriber, separate from this presenter's media
        // callbacks.
        contentInteractor.subscribe(new LoggingSubscriber<CreateSavedContentResponse>() {
            @Override
            public void onNext(CreateSavedContentResponse response) {
                // The save indicator is the same one the media loads use, so a save and a load
                // running together share it.
                view.showMediaLoading(false);
                view.onSaveSucceeded();
            }

            @Override
            public void onError(Throwable error) {
                view.showMediaLoading(false);
                // A 409 Conflict shows the already-saved notice; other errors are logged and shown
                // as a failed save.
                if (ErrorMapper.fromThrowable(error).getCode() == 409) {
                    view.onAlreadySaved();
                } else {
                    timber.log.Timber.d(error, "Error saving content");
                    view.onSaveFailed();
                }
            }
        });
    }

    @Override
    public void loadVideo(String contentId, String staticPath) {
        view.showMediaLoading(true);
        // This is the same sequence as loadImage, except that the contentId goes through
        // showImageUrl.
        accountInteractor.showImageUrl(contentId);
        accountInteractor.showName(staticPath);
        accountInteractor.subscribe(this);
    }

    @Override
    public void start() {

    }
}
