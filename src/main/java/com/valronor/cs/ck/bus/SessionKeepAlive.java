/*
 * Checks the session with the login API every five minutes on a Timer thread while started. Each
 * check starts an analytics timer, sends the device ID and remember-me token, and handles the
 * result on the main thread: success records the timing and, when the presenter is also the
 * Application, saves the new auth state; a 902 error asks the presenter to refresh. start() and
 * stop() can be paired repeatedly, since stop() discards the cancelled timer.
 */
package com.valronor.cs.ck.bus;

import android.app.Application;
import android.content.Context;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.views2.Refreshable;

import java.util.Timer;
import java.util.TimerTask;

public class SessionKeepAlive {
    Timer timer;
    Refreshable authPresenter;
    Context context;

    public SessionKeepAlive(Refreshable presenter, Context context) {
        this.authPresenter = presenter;
        this.context = context;
    }

    public void start() {
        if (timer == null) timer = new Timer();
        // The first check runs at once, then every 300000 ms = 5 minutes; calling start() twice
        // without stop() schedules a second task on the same timer.
        timer.scheduleAtFixedRate(new SessionCheckTask(), 0, 300000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be reused; start() creates a new one
            timer = null;
        }
    }

    class SessionCheckTask extends TimerTask {
        @Override
        public void run() {
            // Uses the shared Retrofit, so RetrofitClient.init() must have run before the first
            // check.
            LoginApi api = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);

            String deviceID = AppPreferences.getInstance(context).getUserId();
            String persona = AppPreferences.getInstance(context).getPersona();

            // Timing starts before the call so the tracked event covers the whole round trip.
            AnalyticsTracker.startTimeTracking(context.getString(R.string.ga_variable_active_session));
            api.checkSession(persona, new SessionBody(deviceID, UserPrefs.getRememberMeToken()))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoggingSubscriber<AuthState>() {
                        @Override
                        public void onNext(AuthState authState) {
                            AnalyticsTracker.trackTimedEvent(
                                    context.getString(R.string.ga_category_authentication),
                                    context.getString(R.string.ga_variable_active_session),
                                    context.getString(R.string.ga_label_successful));
                            // Auth state is saved only when the presenter object is itself the
                            // Application, since that object serves as the Context for the
                            // settings.
                            if (authPresenter instanceof Application) {
                                new SharedPrefsSettings((Application)authPresenter).saveAuthState(authState);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AnalyticsTracker.trackTimedEvent(
                                    context.getString(R.string.ga_category_authentication),
                                    context.getString(R.string.ga_variable_active_session),
                                    context.getString(R.string.ga_label_failure));
                            // 902: the session could not be kept alive
                            if (ErrorMapper.fromThrowable(e).getCode() == 902) {
                                authPresenter.refresh();
                            }
                        }
                    });
        }
    }
}
