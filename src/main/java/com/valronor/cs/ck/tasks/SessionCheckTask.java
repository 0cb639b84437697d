/*
 * Checks a session with LoginApi. hideMessage creates the LoginApi client, showWarning sets the
 * session id and showInfo sets the session value. createObservable throws if hideMessage has not
 * run. Otherwise it reads the stored default locale from SharedPrefsSettings as the token and
 * sends it with a SessionBody.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.views.mvp.ErrorView;

import rx.Observable;

public class SessionCheckTask extends RxPresenter implements ErrorView {

  private LoginApi loginApi;
  private String token;
  private String sessionId;
  /**
   * If showInfo is never called, the SessionBody is sent with a null session value.
   */
  private String sessionValue = null;

  public SessionCheckTask(SchedulerProvider schedulers) {
    super(schedulers);
  }

  @Override
  protected Observable createObservable() {

    if (loginApi == null) {
      // The message names setUpClient, but in this class the client is created by hideMessage,
      // which must run first.
      throw new NullPointerException("Must call setUpClient() before executing");
    }

    // The persona header is the stored persona at the time of the request, as in the other
    // session checks.
    token = new SharedPrefsSettings(ClinicalKeyApp.getAppContext()).getDefaultLocale();
    return loginApi.checkSession(token, new SessionBody(sessionId, sessionValue));
  }

  @Override public void showWarning(String message) {
    sessionId = message;
  }

  @Override public void showInfo(String message) {
    sessionValue = message;
  }

  @Override public void hideMessage() {
    // Each call builds a new client from the current Retrofit instance and replaces any earlier
    // one.
    loginApi = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);
  }
}
