/*
 * Loads the paths a signed-in user can choose and submits the chosen one to a PathScreen. Both
 * requests use one SetPathChoiceTask. It is configured through showRow() with a path id, product,
 * remember-me token and locale, then subscribed with an anonymous subscriber that unsubscribes on
 * completion. A successful submit for a non-anonymous user saves the auth state, stores the path
 * name as the theme and reports analytics and tracker data. Anonymous shib users go to
 * registration, or are shown that login is blocked, depending on canRegister().
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.auth.entities.PathChoice;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.tasks.SetPathChoiceTask;
import com.valronor.cs.ck.presenters.PathSelectionView;
import com.valronor.cs.ck.views.mvp.ResultRowView;
import com.valronor.cs.ck.views3.PathScreen;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;

import java.util.List;

/**
 * Presenter for the path choice screen. start() loads the available paths, and submitPathChoice()
 * submits the chosen one. Both go through the same loginUseCase.
 */
public class PathChoicePresenter implements PathSelectionView<PathScreen> {

    private Context context;
    private ResultRowView loginUseCase;
    private AppSettings sessionStore;
    private PathScreen view;

    public PathChoicePresenter(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        loginUseCase = new SetPathChoiceTask(schedulerProvider);
        sessionStore = new SharedPrefsSettings(this.context);
    }

    @Override
    public void detachView() {
        loginUseCase.unsubscribe();
    }

    @Override
    public void attachView(@NonNull PathScreen view) {
        this.view = view;
    }

    @Override
    public void start() {
        // The first argument is null here. submitPathChoice() passes the chosen path's id in that
        // position instead.
        view.showProgress(true);
        loginUseCase.showRow(null, sessionStore.getProduct(), UserPrefs.getRememberMeToken(),
                sessionStore.getDefaultLocale());

        loginUseCase.subscribe(new LoggingSubscriber<AuthState>() {
            @Override
            public void onNext(AuthState value) {
                // The list comes from the auth state returned for the null path id.
                List<PathChoice> pathChoices = value.getPathChoices();
                view.showPaths(pathChoices);
                // The progress is shown only while a chosen path is being submitted, so it is
                // hidden whenever a fresh list arrives.
                view.showPathChoiceProgress(false);
            }

            @Override
            public void onCompleted() {
                // The subscriber is released on completion because submitPathChoice() subscribes
                // the same use case again.
                loginUseCase.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showPathChoiceProgress(false);
                // On failure the shown list is cleared, so no earlier paths stay on screen.
                view.clearPaths();
            }
        });
    }

    @Override
    public void submitPathChoice(final PathChoice pathChoice) {
        // This stays set for the whole request. The non-anonymous success branch and failures clear it.
        view.showPathChoiceProgress(true);
        // The chosen id takes the place of the null used in start(). Product, token and locale are
        // read from storage again.
        loginUseCase.showRow(pathChoice.id,
                sessionStore.getProduct(), UserPrefs.getRememberMeToken(),
                sessionStore.getDefaultLocale());

        // Starts the path-choice timer. Every outcome below ends it with trackTimedEvent, labelled
        // successful or error.
        AnalyticsTracker.startTimeTracking(
                context.getString(R.string.ga_variable_path_choice));

        loginUseCase.subscribe(new LoggingSubscriber<AuthState>() {
            @Override
            public void onNext(AuthState value) {
                if (value.isNotFailed()) {
                    AnalyticsTracker.trackTimedEvent(
                            context.getString(R.string.ga_category_authentication),
                            context.getString(R.string.ga_variable_path_choice),
                            context.getString(R.string.ga_label_successful));

                    // Anonymous shib users are routed without saving the auth state or storing a
                    // theme.
                    if (value.isAnonShibUser()) {
                        if (value.canRegister()) {
                            view.openRegistration();
                        } else {
                            view.showLoginBlocked();
                        }
                    } else {
                        // The auth state is saved only here, after a successful non-anonymous
                        // submit.
                        sessionStore.saveAuthState(value);
                        AnalyticsTracker.trackAccessType(value.getUsagePathInfo());
                        AnalyticsTracker.trackOnsiteLogin(value);
                        // The chosen path's name is stored as the theme and also handed to the
                        // view.
                        sessionStore.setTheme(pathChoice.getName());
                        AdobeTracker.setLoggedInUser(value.getUsagePathInfo());
                        AdobeTracker.setUserData(value);
                        view.onPathChoiceSaved(pathChoice.getName(), value.shouldPromptForPasswordChange());
                        view.showPathChoiceProgress(false);
                    }
                } else {
                    // A failed state hides progress and ends the timer as an error, and nothing is
                    // saved.
                    view.showPathChoiceProgress(false);
                    AnalyticsTracker.trackTimedEvent(
                            context.getString(R.string.ga_category_authentication),
                            context.getString(R.string.ga_variable_path_choice),
                            context.getString(R.string.ga_label_error));
                }
            }

            @Override
            public void onCompleted() {
                // Released on completion, like the load subscriber, so a later submit or reload
                // can subscribe again.
                loginUseCase.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After super.onError runs, progress is hidden and the timer is ended with the
                // error label.
                view.showPathChoiceProgress(false);
                AnalyticsTracker.trackTimedEvent(
                        context.getString(R.string.ga_category_authentication),
                        context.getString(R.string.ga_variable_path_choice),
                        context.getString(R.string.ga_label_error));
            }
        });
    }
}
