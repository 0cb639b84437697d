/*
 * Runs sign-in for a ContentScreen by two routes. loginWithCredentials sends the username, the
 * password and the stored product and locale through CredentialsCheckTask. submitAuth sends a
 * ShibbolethBody through ShibbolethLoginTask. Both routes subscribe this presenter. onNext stores
 * every AuthState, records the outcome with AnalyticsTracker, and then opens registration, reports
 * a blocked institutional login, completes a successful login or re-enables the form. onError
 * clears stored session data on a 409, opens a persona update on a 403 and otherwise shows the
 * mapped error.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.tasks.CredentialsCheckTask;
import com.valronor.cs.ck.tasks.ShibbolethLoginTask;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.data.auth.responses.PersonaError;
import com.valronor.cs.ck.error.ErrorInfo;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.views.mvp.ItemDetailView;
import com.valronor.cs.ck.views.mvp.LoginView;
import com.valronor.cs.ck.presenters.AuthView;
import com.valronor.cs.ck.views3.ContentScreen;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;

public class LoginPresenter extends LoggingObserver<AuthState> implements AuthView<ContentScreen> {

    private ContentScreen view;
    private ItemDetailView loginInteractor;
    private AppSettings preferences;
    private LoginView shibbolethInteractor;
    private Context context;

    public LoginPresenter(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        loginInteractor = new CredentialsCheckTask(schedulerProvider);
        shibbolethInteractor = new ShibbolethLoginTask(schedulerProvider);
        preferences = new SharedPrefsSettings(this.context);
    }


    @Override
    public void submitAuth(ShibbolethBody shibbolethBody) {
        // Unlike loginWithCredentials, this route does not disable the form, show progress or
        // start the timer.
        shibbolethInteractor.submitCredentials(shibbolethBody);
        shibbolethInteractor.subscribe(this);
    }

    @Override
    public void detachView() {
        loginInteractor.unsubscribe();
        shibbolethInteractor.unsubscribe();
    }

    @Override
    public void onNext(AuthState state) {
        //Always save the state of the persona
        preferences.saveAuthState(state);
        // There are three outcomes: not failed and an anonymous Shibboleth user, not failed and a
        // regular account, or failed.
        if (state.isNotFailed()) {
            if (state.isAnonShibUser()) {
                // Success is recorded under the Shibboleth credentials variable.
                AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                        context.getString(R.string.ga_variable_credentials_shib),
                        context.getString(R.string.ga_label_successful));

                // Anonymous Shibboleth users who can register get the registration screen; the rest
                // are told that institutional login is blocked.
                if (state.canRegister()) view.openShibbolethRegistration();
                else view.showInstitutionalLoginBlocked();
            } else {
                // Success is recorded under the credentials variable that loginWithCredentials
                // starts timing.
                AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                        context.getString(R.string.ga_variable_credentials_ck),
                        context.getString(R.string.ga_label_successful));

                // Remember-me is set from shouldPromptForPathChoice. The usage path info then
                // feeds both trackers, followed by the login event and user data.
                preferences.setRememberMe(state.shouldPromptForPathChoice());
                AnalyticsTracker.trackAccessType(state.getUsagePathInfo());
                AdobeTracker.setLoggedInUser(state.getUsagePathInfo());
                AnalyticsTracker.trackOnsiteLogin(state);
                AdobeTracker.setUserData(state);
                view.onLoginSucceeded(state.shouldPromptForPasswordChange());
            }
        } else {
            // Both credential variables are recorded as failures, because onNext keeps no record
            // of which route ran.
            AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                    context.getString(R.string.ga_variable_credentials_ck),
                    context.getString(R.string.ga_label_failure));
            AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                    context.getString(R.string.ga_variable_credentials_shib),
                    context.getString(R.string.ga_label_failure));

            view.showLoginError(null);
            // The fields are re-enabled so the user can try again.
            view.setCredentialFieldsEnabled(true);
        }
    }

    @Override
    public void attachView(@NonNull ContentScreen mvpView) {
        this.view = mvpView;
    }


    @Override
    public void onCompleted() {
        // Only progress is handled on completion; every result view is chosen in onNext.
        view.showProgress(false);
    }

    @Override
    public void onError(Throwable error) {
        AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                context.getString(R.string.ga_variable_credentials_ck),
                context.getString(R.string.ga_label_error));
        AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                context.getString(R.string.ga_variable_credentials_shib),
                context.getString(R.string.ga_label_error));

        ErrorInfo info = ErrorMapper.fromThrowable(error);
        // A 409 clears web cookies, the remember-me token and the session id. The error then still
        // reaches the display branch below.
        if (info.getCode() == 409) {
            timber.log.Timber.d(error, "409 error on login request");
            CookieUtils.clearWebCookies(context, null);
            UserPrefs.clearRememberMeToken();
            UserPrefs.clearSessionId();
        }

        if (info.getCode() == 403) { //permission denied
            // On a 403 the body is parsed into a PersonaError. Its session id is stored before the
            // screen opens a persona update with the allowed and requested values.
            PersonaError personaError = ErrorMapper.parsePersonaError(error);
            UserPrefs.setSessionId(personaError.getSessionId());
            view.openPersonaUpdate(personaError.getAllowed(), personaError.getRequested());
        } else {
            view.showProgress(false);
            view.showLoginError(ErrorMapper.fromThrowable(error));
            view.setCredentialFieldsEnabled(true);
        }
    }

    @Override
    public void start() {
        // Each start resets the stored theme to null.
        preferences.setTheme(null);
    }


    @Override
    public void loginWithCredentials(String username, String password) {
        // Locks the fields and the login button before showing progress.
        view.setCredentialFieldsEnabled(false);
        view.setLoginButtonEnabled(false);
        view.showProgress(true);
        loginInteractor.showItemDetails(username, password, preferences.getProduct(), preferences.getDefaultLocale());
        // Timing starts before the subscribe, ahead of any callback that records the outcome.
        AnalyticsTracker.startTimeTracking(context.getString(R.string.ga_variable_credentials_ck));
        loginInteractor.subscribe(this);
    }
}
