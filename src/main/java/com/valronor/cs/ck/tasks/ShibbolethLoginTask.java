/*
 * Submits a Shibboleth login through LoginApi. submitCredentials stores the request body, and
 * createObservable sends that body together with the token field.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.LoginView;

import rx.Observable;

public class ShibbolethLoginTask extends RxPresenter implements LoginView {

  private String token;
  private ShibbolethBody shibbolethBody;

  public ShibbolethLoginTask(SchedulerProvider schedulers) {
    super(schedulers);
  }

  @Override protected Observable createObservable() {
    // The client is built on each call from the current Retrofit instance, so no client is held
    // between requests.
    return RetrofitClient.getInstance().getRetrofit().create(LoginApi.class)
        .shibbolethLogin(token, shibbolethBody);
  }

  /**
   * The body is stored by reference, so changes made to the same object before createObservable
   * runs are sent too.
   */
  @Override public void submitCredentials(ShibbolethBody body) {
    shibbolethBody = body;
  }
}
