/*
 * Chooses the first screen at launch and signs the user in from stored credentials. start() routes
 * by what preferences hold: What's New, the edition choice, the role choice, or a sign-in through
 * the stored remember-me token or session id, otherwise a saved-credential prompt or the login
 * screen. Token and session-id sign-ins run through loginUseCase with this presenter as observer.
 * loginWithSavedCredential() runs rememberMeUseCase with the inner LoginObserver. Both observers
 * save every auth state they receive before routing the view. The two choice flags record which
 * choice screens start() opened and are passed to later login screens.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.data.auth.responses.PersonaError;
import com.valronor.cs.ck.error.ErrorInfo;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.tasks.CredentialsCheckTask;
import com.valronor.cs.ck.tasks.SessionCheckPresenter;
import com.valronor.cs.ck.presenters.ComparisonView;
import com.valronor.cs.ck.views.mvp.FooterView;
import com.valronor.cs.ck.views.mvp.ItemDetailView;
import com.valronor.cs.ck.views3.DocumentScreen;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;

public class LoginPresenter2 extends LoggingObserver<AuthState> implements ComparisonView<DocumentScreen> {

    private Context context;
    private FooterView loginUseCase;
    private ItemDetailView rememberMeUseCase;
    private AppSettings sessionStore;
    private DocumentScreen view;
    /**
     * True by default. When false, start() opens the plain login screen instead of the
     * saved-credential sign-in.
     */
    private boolean autoLoginEnabled = true;
    /**
     * Set only in start() when the edition choice opens, and never reset in this class.
     * roleChoiceShown works the same way for the role choice.
     */
    private boolean editionChoiceShown;
    private boolean roleChoiceShown;

    public LoginPresenter2(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        loginUseCase = new SessionCheckPresenter(schedulerProvider);
        rememberMeUseCase = new CredentialsCheckTask(schedulerProvider);
        sessionStore = new SharedPrefsSettings(this.context);
    }

    /**
     * Callers set the token or session cookie first. This adds locale and product, starts the
     * remember-me timer that trackLoginResult() ends, shows progress and subscribes this
     * presenter, so the result lands in onNext() or onError().
     */
    private void loginWithStoredCredentials() {
        loginUseCase.showNote(sessionStore.getDefaultLocale());
        loginUseCase.showFooterHeader(sessionStore.getProduct());
        AnalyticsTracker.startTimeTracking(
                context.getString(R.string.ga_variable_remember_me));
        view.showProgress(true);
        loginUseCase.subscribe(this);
    }

    /**
     * Reports the remember-me outcome twice: as a timed event ending the timer from
     * loginWithStoredCredentials(), and as a plain event with the same category, variable and
     * success or failure label.
     */
    private void trackLoginResult(boolean loginSuccess) {
        if (loginSuccess) {
            AnalyticsTracker.trackTimedEvent(
                    context.getString(R.string.ga_category_authentication),
                    context.getString(R.string.ga_variable_remember_me),
                    context.getString(R.string.ga_label_successful));
            AnalyticsTracker.trackEventByResource(R.string.ga_category_authentication,
                    R.string.ga_variable_remember_me, context.getString(R.string.ga_label_successful));
        } else {
            AnalyticsTracker.trackEventByResource(R.string.ga_category_authentication,
                    R.string.ga_variable_remember_me, context.getString(R.string.ga_label_failure));
            AnalyticsTracker.trackTimedEvent(context.getString(R.string.ga_category_authentication),
                    context.getString(R.string.ga_variable_remember_me), context.getString(R.string.ga_label_failure));
        }
    }

    private boolean isWhatsNewUnseen() {
        // True while the stored What's New version is below 3. Example: 2 gives true, 3 gives false.
        return sessionStore.getSavedItemCount() < 3;
    }

    @Override
    public void loginWithSavedCredential(String username, String password) {
        // The typed credentials go with the stored product and locale. A new LoginObserver handles
        // the result, not this presenter's onNext().
        rememberMeUseCase.showItemDetails(username, password, sessionStore.getProduct(),
                sessionStore.getDefaultLocale());
        rememberMeUseCase.subscribe(new LoginObserver());
    }

    @Override
    public void detachView() {
        // Both use cases are unsubscribed, since either may be running.
        loginUseCase.unsubscribe();
        rememberMeUseCase.unsubscribe();
    }

    @Override
    public void onNext(AuthState value) {
        // Saved before branching, so even a state that leads back to login replaces the stored
        // one.
        sessionStore.saveAuthState(value);
        if (value.isLoggedIn()) {
            AnalyticsTracker.trackAccessType(value.getUsagePathInfo());
            AnalyticsTracker.trackOnsiteLogin(value);
            AdobeTracker.setUserData(value);
            view.openHome();
            trackLoginResult(true);
        } else if (value.shouldPromptForPathChoice()) {
            sessionStore.setRememberMe(true);
            view.openPathChoice();
            trackLoginResult(true);
        } else {
            // Neither logged in nor waiting for a path: the login screen opens with the choice
            // flags, and a failure is tracked.
            view.openLogin(editionChoiceShown, roleChoiceShown);
            trackLoginResult(false);
        }
    }

    @Override
    public void attachView(@NonNull DocumentScreen view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        ErrorInfo info = ErrorMapper.fromThrowable(e);
        info.getCode();
        // Progress is hidden and the mapped error shown. The error code, as a string, becomes the
        // analytics label.
        view.showProgress(false);
        view.showStartError(info);

        AnalyticsTracker.trackEventByResource(R.string.ga_category_authentication, R.string.ga_variable_remember_me,
                String.valueOf(info.getCode()));
    }

    @Override
    public void start() {
        // What's New opens first until it has been seen. Then, with an edition stored, the role
        // choice or a sign-in follows; without one, the edition choice opens.
        if (isWhatsNewUnseen()) {
            view.openWhatsNew();
        } else if (sessionStore.isFirstRun() || sessionStore.isTrialUser()) {
            // An edition is stored but no product yet: the role choice opens, and no sign-in is
            // attempted.
            if (!sessionStore.isTrialUser()) {
                roleChoiceShown = true;
                view.openRoleChoice(editionChoiceShown);
            } else if (UserPrefs.hasRememberMeToken()) {
                // The remember-me token is handed to loginUseCase before the shared sign-in path
                // adds locale and product.
                loginUseCase.showSummary(UserPrefs.getRememberMeToken());
                loginWithStoredCredentials();
            } else if (UserPrefs.hasSessionId()) {
                // With only a session id, the session cookie is set first, and no token is given
                // to loginUseCase.
                CookieUtils.setSessionCookie(context);
                loginWithStoredCredentials();
            } else if (autoLoginEnabled) {
                view.signInWithSavedCredential(editionChoiceShown, roleChoiceShown);
            } else {
                view.openLogin(editionChoiceShown, roleChoiceShown);
            }
        } else {
            // From here on, login screens opened by start() get true for the edition choice flag.
            editionChoiceShown = true;
            view.openEditionChoice();
        }
    }

    @Override
    public void setAutoLoginEnabled(boolean autoLoginEnabled) {
        this.autoLoginEnabled = autoLoginEnabled;
    }

    /**
     * Handles results of the saved-credential sign-in from rememberMeUseCase, apart from this
     * presenter's onNext(). Each auth state is saved first. Success opens home or the path choice,
     * a failed state opens login, and a 403 opens the persona update screen.
     */
    private class LoginObserver extends LoggingSubscriber<AuthState> {
        @Override
        public void onNext(AuthState value) {
            sessionStore.saveAuthState(value);
            if (value.isNotFailed()) {
                // An anon shib user gets the login screen, and no remember-me flag or analytics are
                // recorded.
                if (value.isAnonShibUser()) {
                    view.openLogin(editionChoiceShown, roleChoiceShown);
                } else {
                    // Remember-me is stored as true only when a path choice is still needed.
                    // Otherwise it is stored as false.
                    sessionStore.setRememberMe(value.shouldPromptForPathChoice());
                    AnalyticsTracker.trackAccessType(value.getUsagePathInfo());
                    AdobeTracker.setLoggedInUser(value.getUsagePathInfo());
                    AnalyticsTracker.trackOnsiteLogin(value);
                    AdobeTracker.setUserData(value);
                    // The flag passed on says whether a password change prompt is due.
                    view.openHomeOrPathChoice(value.shouldPromptForPasswordChange());
                }
            } else {
                // A failed state opens login with a null error, while onError() below passes a
                // mapped ErrorInfo.
                view.openLoginWithError(editionChoiceShown, roleChoiceShown, null);
            }
        }

        @Override
        public void onError(Throwable e) {
            ErrorInfo info = ErrorMapper.fromThrowable(e);
            // On a 409 error, clear cookies and the stored login tokens
            if (409 == info.getCode()) {
                timber.log.Timber.d(e, "409 error on login request");
                CookieUtils.clearWebCookies(context, null);
                UserPrefs.clearRememberMeToken();
                UserPrefs.clearSessionId();
            }
            // Checked separately from 409, so a 409 clears stored tokens and then still reaches
            // openLoginWithError. A 403 stores the session id carried in the error.
            if (403 == info.getCode()) {
                PersonaError error = ErrorMapper.parsePersonaError(e);
                // Stored so that a later start() can take the session-id sign-in branch.
                UserPrefs.setSessionId(error.getSessionId());
                view.openPersonaUpdate(error.getAllowed(), error.getRequested());
            } else {
                // fromThrowable is called again here, giving a fresh ErrorInfo for the same
                // throwable.
                view.openLoginWithError(editionChoiceShown, roleChoiceShown,
                        ErrorMapper.fromThrowable(e));
            }
        }
    }
}
