/*
 * Re-establishes a session and routes the attached screen by the auth state that comes back. A
 * view is attached, start() gives the SessionCheckTask the stored product and remember-me token,
 * and reconnect() resets the REST client's base URL and subscribes this presenter. The result
 * arrives in onNext() or onError(), and each hides the reconnecting indicator. A successful result
 * is saved to the shared-preferences settings, reported to analytics and announced on the default
 * EventBus. detachView() unsubscribes the task.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.events.ActiveSessionUpdateEvent;
import com.valronor.cs.ck.tasks.SessionCheckTask;
import com.valronor.cs.ck.presenters.ResetView;
import com.valronor.cs.ck.views.mvp.ErrorView;
import com.valronor.cs.ck.views3.ChromeScreen;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;

import org.greenrobot.eventbus.EventBus;

public class ActiveSessionPresenter extends LoggingObserver<AuthState> implements ResetView<ChromeScreen> {

    private Context context;
    private ErrorView sessionUseCase;
    private AppSettings sessionStore;
    private ChromeScreen view;

    public ActiveSessionPresenter(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        sessionUseCase = new SessionCheckTask(schedulerProvider);
        sessionStore = new SharedPrefsSettings(this.context);
    }

    @Override
    public void detachView() {
        sessionUseCase.unsubscribe();
    }

    @Override
    public void reconnect() {
        // The view must be attached before reconnect(), since the indicator is shown on it first.
        // onNext() and onError() both turn it off.
        view.showReconnecting(true);
        // The client is re-initialised with the base URL from CookieUtils before the task is
        // subscribed.
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(context));
        sessionUseCase.hideMessage();
        sessionUseCase.subscribe(this);
    }

    @Override
    public void onNext(AuthState value) {
        super.onNext(value);
        view.showReconnecting(false);

        // Whether getIp() equals the stored session type decides between the failed-reconnect
        // handling and going home.
        if (value.getIp().equals(sessionStore.getSessionType())) {
            view.onReconnectFailed();
        } else {
            view.goHomeAfterReconnect();
        }

        // Saved after the view branch whichever way it went, so the stored auth state is the new
        // one in both cases.
        sessionStore.saveAuthState(value);
        AnalyticsTracker.trackAccessType(value.getUsagePathInfo());
        AnalyticsTracker.trackOnsiteLogin(value);
        // Preferences are reset after the new auth state has been saved, and the path choice opens
        // while a path must still be chosen.
        if (value.shouldPromptForPathChoice()) {
            sessionStore.resetPreferences();

            view.choosePathAfterReconnect();
        }

        // Posted on every successful result, whichever branches ran, so subscribers to
        // ActiveSessionUpdateEvent hear about each reconnect.
        EventBus.getDefault().post(new ActiveSessionUpdateEvent());
    }

    @Override
    public void attachView(@NonNull ChromeScreen view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        // Unlike onNext(), nothing is saved and no event is posted. The view only gets the
        // failed-reconnect callback.
        super.onError(e);
        view.showReconnecting(false);
        view.onReconnectFailed();
    }

    @Override
    public void start() {
        // start() only configures the use case. The request is made by reconnect().
        String sessionId = UserPrefs.getRememberMeToken();
        sessionUseCase.showWarning(sessionStore.getProduct());
        sessionUseCase.showInfo(sessionId);
    }
}
