/*
 * Checks login credentials with LoginApi. showItemDetails stores the identifier, secret,
 * institution and token in one call. createObservable sends the token as its own argument and the
 * other three inside a CredentialsBody.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.CredentialsBody;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.ItemDetailView;

import rx.Observable;

public class CredentialsCheckTask extends RxPresenter implements ItemDetailView {

  private String secret;
  private String identifier;
  private String institution;
  private String token;

  public CredentialsCheckTask(SchedulerProvider schedulers) {
    super(schedulers);
  }

  @Override
  public void showItemDetails(String identifier, String secret, String institution, String token) {
    this.identifier = identifier;
    this.secret = secret;
    this.institution = institution;
    this.token = token;
  }

  @Override
  protected Observable createObservable() {
    // The LoginApi proxy is created on each call, not in the constructor. CredentialsBody takes
    // institution, identifier and secret in that order, unlike the parameter order of
    // showItemDetails.
    return RetrofitClient.getInstance().getRetrofit().create(LoginApi.class)
        .credentialsCheck(token, new CredentialsBody(institution, identifier, secret));
  }
}
