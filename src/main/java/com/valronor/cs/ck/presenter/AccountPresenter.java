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
 * Typed on Object because showSplit and showRightPane both subscribe this presenter to the same
 * task.
 */
public class AccountPresenter extends LoggingObserver<Object> implements
        PanelView<ProfileScreen> {

    private ImageView2 contentInteractor;
    private ProfileScreen view;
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
    public void showSplit(String name, String email) {
        // Notifications are switched on while a request runs and switched off in every terminal
        // callback.
        view.setNotificationsEnabled(true);
        accountInteractor.showDescription(name);
        accountInteractor.showName(email);
        accountInteractor.subscribe(this);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Releases the task subscription once the stream has ended.
        accountInteractor.unsubscribe();
        view.setNotificationsEnabled(false);
    }

    @Override
    public void onError(Throwable error) {
        view.setNotificationsEnabled(false);
        view.hideOfflineNotice();
    }

    @Override
    public void onNext(Object userProfile) {
        view.setNotificationsEnabled(false);
        view.showUser(userProfile);
    }

    @Override
    public void showLeftPane(String currentPassword, String newPassword) {
        view.setNotificationsEnabled(true);
        contentInteractor.showBadge(currentPassword);
        contentInteractor.showCaption(newPassword);
        // Each password change gets its own subscriber, separate from this presenter's profile
        // callbacks.
        contentInteractor.subscribe(new LoggingSubscriber<CreateSavedContentResponse>() {
            @Override
            public void onNext(CreateSavedContentResponse response) {
                view.setNotificationsEnabled(false);
                view.hideLoadingIndicator();
            }

            @Override
            public void onError(Throwable error) {
                view.setNotificationsEnabled(false);
                // A 409 Conflict shows the offline notice; other errors are logged and shown with
                // the loading indicator.
                if (ErrorMapper.fromThrowable(error).getCode() == 409) {
                    view.showOfflineNotice();
                } else {
                    timber.log.Timber.d(error, "Error saving content");
                    view.showLoadingIndicator();
                }
            }
        });
    }

    @Override
    public void showRightPane(String user, String profile) {
        view.setNotificationsEnabled(true);
        accountInteractor.showImageUrl(user);
        accountInteractor.showName(profile);
        accountInteractor.subscribe(this);
    }

    @Override
    public void start() {

    }
}
